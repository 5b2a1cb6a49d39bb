/*
 * Nests the merchant base details under a single field named base.
 */
package com.belvalor.ddmp.bean;

public class OpenMerchantData {
    private OpenMerchantBase base;

    public OpenMerchantBase getBase() {
        return base;
    }

    public void setBase(OpenMerchantBase base) {
        this.base = base;
    }
}
