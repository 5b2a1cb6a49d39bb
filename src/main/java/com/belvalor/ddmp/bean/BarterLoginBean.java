/*
 * Read-only holder of a single userkey string that this class never assigns.
 */
package com.belvalor.ddmp.bean;

public class BarterLoginBean {
    private String userkey;

    public String getUserkey() {
        return userkey;
    }
}
