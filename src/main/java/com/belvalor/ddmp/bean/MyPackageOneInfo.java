/*
 * Extends BaseInfo with a single MyPakageOneData payload, which is null until setData is called.
 */
package com.belvalor.ddmp.bean;

/**
 * 封装个人中心(我)后台返回的数据
 */

public class MyPackageOneInfo extends BaseInfo{

    private MyPakageOneData data;

    public MyPakageOneData getData() {
        return data;
    }

    public void setData(MyPakageOneData data) {
        this.data = data;
    }
}
