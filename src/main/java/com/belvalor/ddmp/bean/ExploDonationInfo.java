/*
 * Adds an ExploDonationData payload in data to the fields inherited from BaseInfo.
 */
package com.belvalor.ddmp.bean;

public class ExploDonationInfo extends BaseInfo {
    private ExploDonationData data;

    public ExploDonationData getData() {
        return data;
    }

    public void setData(ExploDonationData data) {
        this.data = data;
    }
}
