/*
 * Response wrapper that adds a WealthWaitData payload to the BaseInfo fields.
 */
package com.belvalor.ddmp.bean;

public class WealthWaitInfo extends BaseInfo {
    private WealthWaitData data;

    public WealthWaitData getData() {
        return data;
    }

    public void setData(WealthWaitData data) {
        this.data = data;
    }
}
