/*
 * Product listing entry with a title, agent and regular prices, an image, a sales count, a product
 * url and a gopenid.
 */
package com.belvalor.ddmp.bean;

public class GoodBean {
    private String title;
    /**
     * Prices and the sales count are strings, so any arithmetic or sorting on them needs explicit
     * parsing, and that parsing fails on non-numeric text.
     */
    private String agent_price;
    private String price;
    private String img;
    private String sales_num;
    private String goods_url;
    private String gopenid;

    public String getTitle() {
        return title;
    }

    public String getAgent_price() {
        return agent_price;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }

    public String getSales_num() {
        return sales_num;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public String getGopenid() {
        return gopenid;
    }
}
