/*
 * Adds a ComGoodsData payload to the fields inherited from BaseInfo.
 */
package com.belvalor.ddmp.bean;

public class ComGoodsInfo extends BaseInfo {

    private ComGoodsData data;

    public ComGoodsData getData() {
        return data;
    }

    public void setData(ComGoodsData data) {
        this.data = data;
    }
}
