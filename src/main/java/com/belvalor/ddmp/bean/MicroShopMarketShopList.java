/*
 * Describes one shop in a shop list: its name, ids, logo, link, two counters held as text and the
 * goods it offers.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * 封装有关微店的列表
 */

public class MicroShopMarketShopList {
    private String name;
    private String ucid;
    private String logo;
    private String shop_id;
    private String shop_url;
    /**
     * These counts are Strings, so compare them only after parsing: as text "10" sorts before "9".
     */
    private String dwcount;
    private String upcount;
    /**
     * Holds SupportGoodsListBean elements. getGoods returns this same list, so edits by a caller
     * reach the bean.
     */
    private ArrayList<SupportGoodsListBean> goods;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Getters and setters are interleaved rather than paired, but each touches only its own field.
     */
    public String getShop_id() {
        return shop_id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public ArrayList<SupportGoodsListBean> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<SupportGoodsListBean> goods) {
        this.goods = goods;
    }

    public String getDwcount() {
        return dwcount;
    }

    public void setUpcount(String upcount) {
        this.upcount = upcount;
    }

    public String getUpcount() {
        return upcount;
    }

    public void setDwcount(String dwcount) {
        this.dwcount = dwcount;
    }
}
