/*
 * Product entry with a url, gopenid, thumbnail, name, quantity, regular and team prices, title and
 * sales count, all strings and read-only.
 */
package com.belvalor.ddmp.bean;

public class Goods {
    private String goods_url;
    private String gopenid;
    private String img_thumb;
    private String name;
    /**
     * num, price, team_price and sales_num are strings, so numeric use needs parsing, and null
     * means the value was never filled.
     */
    private String num;
    private String price;
    private String title;
    private String team_price;
    private String sales_num;

    public String getGoods_url() {
        return goods_url;
    }

    public String getGopenid() {
        return gopenid;
    }

    public String getImg_thumb() {
        return img_thumb;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getTeam_price() {
        return team_price;
    }

    public String getSales_num() {
        return sales_num;
    }
}
