/*
 * Read-only shop summary of name, hostimg, umopenid and shop_url strings, none of them assigned
 * here.
 */
package com.belvalor.ddmp.bean;

public class OrderSupplyShop {
    private String name;
    private String hostimg;
    private String umopenid;
    private String shop_url;

    public String getName() {
        return name;
    }

    public String getHostimg() {
        return hostimg;
    }

    public String getUmopenid() {
        return umopenid;
    }

    public String getShop_url() {
        return shop_url;
    }
}
