/*
 * Holds order-management detail entries in one list, returned as the same object that was set, or
 * null.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class OrderManagementDetailsBean {
    private ArrayList<OrderManagementDetailsData> list;

    public ArrayList<OrderManagementDetailsData> getList() {
        return list;
    }

    public void setList(ArrayList<OrderManagementDetailsData> list) {
        this.list = list;
    }
}
