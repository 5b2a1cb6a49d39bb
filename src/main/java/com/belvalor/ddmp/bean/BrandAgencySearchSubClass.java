/*
 * Search sub-entry holding gcopenid, name and img strings, with no list of children.
 */
package com.belvalor.ddmp.bean;

public class BrandAgencySearchSubClass {
    private String gcopenid;
    private String name;
    private String img;

    public String getGcopenid() {
        return gcopenid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
