/*
 * One bill entry with typename, type, addtime, money, money_type, statusdesc and order_sn, all
 * read-only strings. Money stays text, so any numeric handling is left to the caller.
 */
package com.belvalor.ddmp.bean;

public class Bill {
    private String typename;
    private String addtime;
    private String money_type;
    private String money;
    private String statusdesc;
    private String order_sn;
    private String type;

    public String getTypename() {
        return typename;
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

    public String getStatusdesc() {
        return statusdesc;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getType() {
        return type;
    }
}
