/*
 * Read-only record of eight strings. status and type sit beside status_desc and type_desc, and
 * money and addtime stay text, so formatting or parsing is left to callers.
 */
package com.belvalor.ddmp.bean;

public class Commission {
    private String type_desc;
    private String addtime;
    private String money_type;
    private String money;
    private String status_desc;
    private String status;
    private String order_sn;
    private String type;

    public String getType_desc() {
        return type_desc;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getMoney_type() {
        return money_type;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getStatus() {
        return status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getType() {
        return type;
    }
}
