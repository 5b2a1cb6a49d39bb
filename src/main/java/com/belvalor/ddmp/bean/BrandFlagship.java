/*
 * Named group holding a list of Shop entries, both read-only.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class BrandFlagship {
    private String name;
    private List<Shop> shop;

    public String getName() {
        return name;
    }

    public List<Shop> getShop() {
        return shop;
    }
}
