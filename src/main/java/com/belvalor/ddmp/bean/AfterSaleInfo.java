/*
 * Response wrapper that pairs the BaseInfo fields with an AfterSaleData payload held in data.
 */
package com.belvalor.ddmp.bean;

public class AfterSaleInfo extends BaseInfo {

    private AfterSaleData data;

    public AfterSaleData getData() {
        return data;
    }

    public void setData(AfterSaleData data) {
        this.data = data;
    }
}
