/*
 * Holds one area entry with its address text and protect_day, both Strings with no parsing, so any
 * day arithmetic must parse protect_day first.
 */
package com.belvalor.ddmp.bean;

/**
 * 城主申请 查看我的城主的城区数据
 */

public class CityLordAreaBean {

    private String addres_info;
    private String protect_day;

    public String getProtect_day() {
        return protect_day;
    }

    public void setProtect_day(String protect_day) {
        this.protect_day = protect_day;
    }

    public String getAddres_info() {
        return addres_info;
    }

    public void setAddres_info(String addres_info) {
        this.addres_info = addres_info;
    }
}
