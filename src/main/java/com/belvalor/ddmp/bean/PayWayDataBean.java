/*
 * Immutable pair of an int icon and a name; the constructor takes the icon first, then the name,
 * and both stay fixed for the object's life.
 */
package com.belvalor.ddmp.bean;

public class PayWayDataBean {
    private String payWayName;
    private int payWayIcon;

    public PayWayDataBean(int payWayIcon, String payWayName) {
        this.payWayIcon = payWayIcon;
        this.payWayName = payWayName;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public int getPayWayIcon() {
        return payWayIcon;
    }
}
