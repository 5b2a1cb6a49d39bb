/*
 * Line item with a picture, name, size, quantity and cost; every field except goodsPic has a
 * setter, so an instance can be built by hand as well as read.
 */
package com.belvalor.ddmp.bean;

public class GoodsDetail {
    /**
     * goodsPic has no setter, so an instance built through the setters always returns null from
     * getGoodsPic.
     */
    private String goodsPic;
    private String goodsName;
    private String goodsSize;
    private String goodsNum;
    private String goodsCost;

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSize() {
        return goodsSize;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsCost() {
        return goodsCost;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsSize(String goodsSize) {
        this.goodsSize = goodsSize;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setGoodsCost(String goodsCost) {
        this.goodsCost = goodsCost;
    }
}
