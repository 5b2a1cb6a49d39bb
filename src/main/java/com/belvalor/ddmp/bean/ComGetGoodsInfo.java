/*
 * Adds a ComGetGoodsData payload to the fields inherited from BaseInfo.
 */
package com.belvalor.ddmp.bean;

public class ComGetGoodsInfo extends BaseInfo {

    private ComGetGoodsData data;

    public ComGetGoodsData getData() {
        return data;
    }

    public void setData(ComGetGoodsData data) {
        this.data = data;
    }
}
