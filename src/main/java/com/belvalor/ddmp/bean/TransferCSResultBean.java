package com.belvalor.ddmp.bean;

/**
 * Read-only holder of one customerId string, returned as stored.
 */
public class TransferCSResultBean {
    private String customerId;

    public String getCustomerId() {
        return customerId;
    }
}
