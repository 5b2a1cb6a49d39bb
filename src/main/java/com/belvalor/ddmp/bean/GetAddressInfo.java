/*
 * Adds an OrderAddress payload in data on top of BaseInfo.
 */
package com.belvalor.ddmp.bean;

public class GetAddressInfo extends BaseInfo{
    private OrderAddress data;

    public OrderAddress getData() {
        return data;
    }

    public void setData(OrderAddress data) {
        this.data = data;
    }
}
