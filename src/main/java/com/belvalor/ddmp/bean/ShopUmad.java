package com.belvalor.ddmp.bean;

/**
 * Read-only name, mobile and address strings, each returned exactly as stored.
 */
public class ShopUmad {
    private String name;
    private String mobile;
    private String address;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
