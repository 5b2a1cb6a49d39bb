/*
 * Holds a list of WithdrawalRecode entries plus two summary Strings, moneys and orders, returned
 * as received.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class WithdrawalRecodeData {

    /**
     * Both summary values are text; parse them before any arithmetic.
     */
    private String moneys;
    private String orders;

    private ArrayList<WithdrawalRecode> list;

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getMoneys() {
        return moneys;
    }

    public void setMoneys(String moneys) {
        this.moneys = moneys;
    }

    public ArrayList<WithdrawalRecode> getList() {
        return list;
    }

    public void setList(ArrayList<WithdrawalRecode> list) {
        this.list = list;
    }
}
