/*
 * Adds a shop-order payload field named data to whatever BaseInfo declares; it is null until set.
 */
package com.belvalor.ddmp.bean;

public class MyShopOrderInfo extends BaseInfo {
    private MyShopOrderData data;

    public MyShopOrderData getData () {
        return data;
    }

    public void setData (MyShopOrderData data) {
        this.data = data;
    }
}
