/*
 * Read-only holder for one orderInfo string; no code here sets it.
 */
package com.belvalor.ddmp.bean;

public class OrderInfoDataBean {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
