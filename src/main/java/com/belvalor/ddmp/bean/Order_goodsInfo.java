/*
 * Read-only goods line with gopenid, goods_url, img, name, spec_name, num and price, all strings.
 * Nothing here parses num or price, so a caller computing a subtotal must convert both first.
 */
package com.belvalor.ddmp.bean;

public class Order_goodsInfo {
    private String gopenid;
    private String goods_url;
    private String img;
    private String name;
    private String spec_name;
    private String num;
    private String price;

    public String getGopenid() {
        return gopenid;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }
}
