/*
 * Response wrapper that pairs the BaseInfo fields with an AddGoodsData payload in data.
 */
package com.belvalor.ddmp.bean;

public class AddGoodsInfo extends BaseInfo {

    private AddGoodsData data;

    public AddGoodsData getData() {
        return data;
    }

    public void setData(AddGoodsData data) {
        this.data = data;
    }
}
