/*
 * Response wrapper that pairs the BaseInfo fields with an AgencyData payload in data.
 */
package com.belvalor.ddmp.bean;

public class AgencyInfo extends BaseInfo {
    private AgencyData data;

    public AgencyData getData() {
        return data;
    }

    public void setData(AgencyData data) {
        this.data = data;
    }
}
