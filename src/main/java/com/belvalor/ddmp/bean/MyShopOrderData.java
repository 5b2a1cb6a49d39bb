/*
 * Holds a list of shop orders. getList returns the stored list object itself, or null if setList
 * was never called.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class MyShopOrderData {
    private ArrayList<MyShopOrderList> list;

    public ArrayList<MyShopOrderList> getList () {
        return list;
    }

    public void setList (ArrayList<MyShopOrderList> list) {
        this.list = list;
    }
}
