/*
 * Read-only pair of name and pic_url strings, both null until set.
 */
package com.belvalor.ddmp.bean;

public class CityLordPayListBean {
    private String name;
    private String pic_url;

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }
}
