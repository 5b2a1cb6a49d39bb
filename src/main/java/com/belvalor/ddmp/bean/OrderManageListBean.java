/*
 * Extends PageBean with a list of order-management entries under data, returned as stored and null
 * until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class OrderManageListBean extends PageBean{
    private ArrayList<OrderManageDataBean> data;

    public ArrayList<OrderManageDataBean> getData() {
        return data;
    }

    public void setData(ArrayList<OrderManageDataBean> data) {
        this.data = data;
    }
}
