/*
 * Extends BaseInfo with one OrderShopData payload exposed read-only.
 */
package com.belvalor.ddmp.bean;

public class OrderShopInfo extends BaseInfo {
    private OrderShopData data;

    public OrderShopData getData() {
        return data;
    }
}
