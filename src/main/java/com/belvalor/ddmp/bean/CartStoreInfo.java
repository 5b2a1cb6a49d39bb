/*
 * Groups cart goods under one shop, holding the shop's identifier, name and image along with the
 * goods list passed to the constructor. The list is stored by reference, so adding or removing
 * goods through getGoods_list changes this shop's contents directly.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class CartStoreInfo {
    private String umid;
    private String shop_name;
    private String img;
    private ArrayList<CartGoodsInfo> goods_list;
    /**
     * Shop-level selection flag, false until set; nothing here keeps it in step with the isChoosed
     * flags of the goods in the list.
     */
    private boolean isChoosed;
    private boolean isEdtor;//是否在处于编辑状态下
    public CartStoreInfo(String umid, String shop_name, String img, ArrayList<CartGoodsInfo> goods_list) {
        this.umid = umid;
        this.shop_name = shop_name;
        this.img = img;
        this.goods_list = goods_list;
    }

    public String getUmid() {
        return umid;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ArrayList<CartGoodsInfo> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(ArrayList<CartGoodsInfo> goods_list) {
        this.goods_list = goods_list;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public boolean isEdtor() {
        return isEdtor;
    }

    public void setEdtor(boolean edtor) {
        isEdtor = edtor;
    }
}
