/*
 * Read-only area entry holding cid, name and aid strings.
 */
package com.belvalor.ddmp.bean;

public class Area {
    private String cid;
    private String name;
    private String aid;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getAid() {
        return aid;
    }
}
