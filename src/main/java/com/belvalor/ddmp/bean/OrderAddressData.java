/*
 * Holds a list of order addresses, stored and returned as the same list object, and null until
 * set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class OrderAddressData {
    private ArrayList<OrderAddress> list;

    public ArrayList<OrderAddress> getList() {
        return list;
    }

    public void setList(ArrayList<OrderAddress> list) {
        this.list = list;
    }
}
