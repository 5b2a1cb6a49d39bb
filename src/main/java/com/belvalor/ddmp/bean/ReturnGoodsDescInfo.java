/*
 * Adds a ReturnGoddsDescData payload to the BaseInfo response fields; data is null until set.
 */
package com.belvalor.ddmp.bean;

public class ReturnGoodsDescInfo extends BaseInfo {
    private ReturnGoddsDescData data;

    public ReturnGoddsDescData getData() {
        return data;
    }

    public void setData(ReturnGoddsDescData data) {
        this.data = data;
    }
}
