/*
 * Read-only holder for a single orderNo string, null until filled.
 */
package com.belvalor.ddmp.bean;

public class OrderNoDataBean {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
