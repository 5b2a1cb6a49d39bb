/*
 * One goods listing with goods_url, gopenid, img, title, price and sales_num strings. Price and
 * sales_num are text, so callers must parse them before sorting or summing.
 */
package com.belvalor.ddmp.bean;

public class BrandAllianceListBean {
    private String goods_url;
    private String gopenid;
    private String img;
    private String title;
    private String price;
    private String sales_num;

    public String getGoods_url() {
        return goods_url;
    }

    public String getGopenid() {
        return gopenid;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getSales_num() {
        return sales_num;
    }
}
