/*
 * Extends BaseInfo with one OrderShopListData payload exposed read-only.
 */
package com.belvalor.ddmp.bean;

public class OrderShopListInfo extends BaseInfo {
    private OrderShopListData data;

    public OrderShopListData getData() {
        return data;
    }
}
