/*
 * Read-only pair of the sn and type strings, both null until set.
 */
package com.belvalor.ddmp.bean;

public class CreatOrderData {
    private String sn;
    private String type;

    public String getSn() {
        return sn;
    }

    public String getType() {
        return type;
    }
}
