/*
 * Response wrapper that adds a GoodsData payload to BaseInfo's fields.
 */
package com.belvalor.ddmp.bean;

public class GoodsInfo extends BaseInfo {
    private GoodsData data;

    public GoodsData getData() {
        return data;
    }
}
