/*
 * Read-only holder of a single customer_id string.
 */
package com.belvalor.ddmp.bean;

public class BigDataWebKhDetailBean {
    private String customer_id;

    public String getCustomer_id() {
        return customer_id;
    }
}
