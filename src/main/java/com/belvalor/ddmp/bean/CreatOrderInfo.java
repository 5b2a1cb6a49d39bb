/*
 * Extends BaseInfo with a CreatOrderData payload held in data.
 */
package com.belvalor.ddmp.bean;

public class CreatOrderInfo extends BaseInfo {

    private CreatOrderData data;

    public CreatOrderData getData() {
        return data;
    }

    public void setData(CreatOrderData data) {
        this.data = data;
    }
}
