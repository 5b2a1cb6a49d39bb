/*
 * Response wrapper that adds a WealthData payload to the BaseInfo fields.
 */
package com.belvalor.ddmp.bean;

public class WealthInfo extends BaseInfo {
    private WealthData data;

    public WealthData getData() {
        return data;
    }

    public void setData(WealthData data) {
        this.data = data;
    }
}
