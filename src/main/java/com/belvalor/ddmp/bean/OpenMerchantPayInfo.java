/*
 * Adds an OpenMerchantPayData payload to BaseInfo under the field data, null until set.
 */
package com.belvalor.ddmp.bean;

public class OpenMerchantPayInfo extends BaseInfo {
    private OpenMerchantPayData data;

    public OpenMerchantPayData getData() {
        return data;
    }

    public void setData(OpenMerchantPayData data) {
        this.data = data;
    }

}
