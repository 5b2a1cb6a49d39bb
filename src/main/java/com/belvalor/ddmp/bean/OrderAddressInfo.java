/*
 * Adds an OrderAddressData payload to BaseInfo under data, null until set.
 */
package com.belvalor.ddmp.bean;

public class OrderAddressInfo extends BaseInfo {
    private OrderAddressData data;

    public OrderAddressData getData() {
        return data;
    }

    public void setData(OrderAddressData data) {
        this.data = data;
    }
}
