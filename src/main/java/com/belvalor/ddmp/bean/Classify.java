/*
 * Read-only record of img, name and gcopenid strings, each returned unchanged.
 */
package com.belvalor.ddmp.bean;

public class Classify {
    private String img;
    private String name;
    private String gcopenid;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getGcopenid() {
        return gcopenid;
    }
}
