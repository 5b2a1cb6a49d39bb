/*
 * Holds one withdrawal amount as a String, null until the setter is called.
 */
package com.belvalor.ddmp.bean;

/**
 * 后台提现金额
 */

public class RedWarsGetMoneyBean {
    private String get_money;

    public String getGet_money() {
        return get_money;
    }

    public void setGet_money(String get_money) {
        this.get_money = get_money;
    }
}
