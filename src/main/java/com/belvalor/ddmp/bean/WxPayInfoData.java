/*
 * Response wrapper that adds a WxPayInfo payload to the BaseInfo fields.
 */
package com.belvalor.ddmp.bean;

public class WxPayInfoData extends BaseInfo {

    private WxPayInfo data;

    public WxPayInfo getData() {
        return data;
    }

    public void setData(WxPayInfo data) {
        this.data = data;
    }
}
