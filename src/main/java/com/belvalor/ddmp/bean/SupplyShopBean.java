package com.belvalor.ddmp.bean;

/**
 * Read-only holder of a single name string, returned as stored.
 */
public class SupplyShopBean {
    private String name;

    public String getName() {
        return name;
    }
}
