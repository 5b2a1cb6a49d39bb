/*
 * Adds an OpenMerchantData payload to BaseInfo, reached through getData and null until set.
 */
package com.belvalor.ddmp.bean;

public class OpenMerchantInfo extends BaseInfo {
    private OpenMerchantData data;

    public OpenMerchantData getData() {
        return data;
    }

    public void setData(OpenMerchantData data) {
        this.data = data;
    }
}
