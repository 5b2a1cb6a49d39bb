package com.belvalor.ddmp.bean;

/**
 * Status strings (is_citylord, is_company, user_auth, is_vip and aut_status) plus name, position
 * and area. Only is_citylord and is_company have setters, so those two can be overridden locally
 * while the rest keep the values they were filled with. The flags are strings, so any test on them
 * compares text.
 */
public class UserBalanceBean {
    private String is_citylord;
    private String is_company;
    private String user_auth;
    private String is_vip;
    private String aut_status;
    private String name;
    private String position;
    private String area;

    public void setIs_citylord(String is_citylord) {
        this.is_citylord = is_citylord;
    }

    public String getIs_citylord() {
        return is_citylord;
    }

    public String getIs_company() {
        return is_company;
    }

    public String getUser_auth() {
        return user_auth;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getAut_status() {
        return aut_status;
    }

    public void setIs_company(String is_company) {
        this.is_company = is_company;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getArea() {
        return area;
    }
}
