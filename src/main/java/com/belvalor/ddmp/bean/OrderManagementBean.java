/*
 * Holds order-management entries in a list field; getList returns the stored list object itself,
 * or null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class OrderManagementBean {
    private ArrayList<OrderManagementData> list;

    public ArrayList<OrderManagementData> getList() {
        return list;
    }

    public void setList(ArrayList<OrderManagementData> list) {
        this.list = list;
    }
}
