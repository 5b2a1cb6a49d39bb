/*
 * Holds one list of Order_ShopbaseInfo entries behind a public field and matching accessors.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class OrderShopListData {
    public ArrayList<Order_ShopbaseInfo> list;

    public ArrayList<Order_ShopbaseInfo> getList() {
        return list;
    }

    public void setList(ArrayList<Order_ShopbaseInfo> list) {
        this.list = list;
    }

}
