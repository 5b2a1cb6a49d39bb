package com.belvalor.ddmp.bean;

/**
 * Read-only way, icon and name strings, each returned as stored with no checks.
 */
public class WithdrawWayDataBean {
    private String way;
    private String icon;
    private String name;

    public String getWay() {
        return way;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
