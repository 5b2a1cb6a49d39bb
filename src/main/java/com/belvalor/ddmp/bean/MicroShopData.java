/*
 * Holds the data for the user's own micro shop: name, background, logo, intro, shop links, a goods
 * list and a few counters, all exposed through plain getters and setters.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * 我的微店数据
 */

public class MicroShopData {
    private String name;
    private String background;
    private String logo;
    private String intro;
    /**
     * shop_url and shop_url_share are separate fields; neither is derived from the other here.
     */
    private String shop_url;
    private String shop_perfect;
    private String shop_url_share;
    private String usopenid;
    /**
     * The getter returns this same ArrayList, so a caller that edits it changes the bean's goods
     * too. It stays null until set.
     */
    private ArrayList<MyShopGoods> list;
    /**
     * This is an int, so it reads 0 when never set, while the String fields read null.
     */
    private int is_buy_package;
    /**
     * dwcount and upcount are kept as text; callers must parse them before doing arithmetic.
     */
    private String dwcount;
    private String upcount;

    /**
     * The accessors are not in field order, and each one only reads or writes its own field.
     */
    public String getShop_perfect() {
        return shop_perfect;
    }

    public void setShop_perfect(String shop_perfect) {
        this.shop_perfect = shop_perfect;
    }

    public String getUpcount() {
        return upcount;
    }

    public void setUpcount(String upcount) {
        this.upcount = upcount;
    }

    public String getDwcount() {
        return dwcount;
    }

    public void setDwcount(String dwcount) {
        this.dwcount = dwcount;
    }

    public int getIs_buy_package() {
        return is_buy_package;
    }

    public void setIs_buy_package(int is_buy_package) {
        this.is_buy_package = is_buy_package;
    }

    public ArrayList<MyShopGoods> getList() {
        return list;
    }

    public void setList(ArrayList<MyShopGoods> list) {
        this.list = list;
    }

    public String getUsopenid() {
        return usopenid;
    }

    public void setUsopenid(String usopenid) {
        this.usopenid = usopenid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public String getShop_url_share() {
        return shop_url_share;
    }

    public void setShop_url_share(String shop_url_share) {
        this.shop_url_share = shop_url_share;
    }
}
