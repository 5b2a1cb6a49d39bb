/*
 * Holds one order_sn string, which getOrder_sn returns, or null if unset.
 */
package com.belvalor.ddmp.bean;

public class CreateOrderBean {
    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
