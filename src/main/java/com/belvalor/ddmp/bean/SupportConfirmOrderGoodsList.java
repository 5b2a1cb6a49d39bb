package com.belvalor.ddmp.bean;

/**
 * One goods line with name, spec_name, price, num, stock, img and gpopenid, all read-only strings.
 * Price, num and stock are text, so totals or stock checks need parsing first.
 */
public class SupportConfirmOrderGoodsList {
    private String stock;
    private String gpopenid;
    private String num;
    private String name;
    private String spec_name;
    private String price;
    private String img;

    public String getStock() {
        return stock;
    }

    public String getGpopenid() {
        return gpopenid;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }
}
