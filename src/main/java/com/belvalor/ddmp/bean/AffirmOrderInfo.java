/*
 * Response wrapper that pairs the BaseInfo fields with an AffirmOrderData payload held in data.
 */
package com.belvalor.ddmp.bean;

public class AffirmOrderInfo extends BaseInfo {

    private AffirmOrderData data;

    public AffirmOrderData getData() {
        return data;
    }

    public void setData(AffirmOrderData data) {
        this.data = data;
    }
}
