package com.belvalor.ddmp.bean;

/**
 * Read-only holder of a single order_sn string, returned unchanged.
 */
public class ServicerCreateOrder {
    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
