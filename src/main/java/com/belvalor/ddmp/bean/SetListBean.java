package com.belvalor.ddmp.bean;

/**
 * Read-only set of five strings: phone, wechat, visit, love and is_open. The is_open flag is text,
 * not a boolean.
 */
public class SetListBean {
    private String phone;
    private String wechat;
    private String visit;
    private String love;
    private String is_open;

    public String getPhone() {
        return phone;
    }

    public String getWechat() {
        return wechat;
    }

    public String getVisit() {
        return visit;
    }

    public String getLove() {
        return love;
    }

    public String getIs_open() {
        return is_open;
    }
}
