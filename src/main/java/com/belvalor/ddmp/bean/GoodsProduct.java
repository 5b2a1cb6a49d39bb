/*
 * Product variant with two ids, an image, stock and price for both normal and team purchase, and
 * an is_team flag.
 */
package com.belvalor.ddmp.bean;

public class GoodsProduct {
    private String svopenid;
    private String img;
    /**
     * Team stock and team price are kept separate from stock and price. All four values, and
     * is_team, are strings, so callers parse or compare them as text.
     */
    private String team_stock;
    private String team_price;
    private String stock;
    private String price;
    private String gpopenid;
    private String is_team;

    public String getSvopenid() {
        return svopenid;
    }

    public String getImg() {
        return img;
    }

    public String getTeam_stock() {
        return team_stock;
    }

    public String getTeam_price() {
        return team_price;
    }

    public String getStock() {
        return stock;
    }

    public String getPrice() {
        return price;
    }

    public String getGpopenid() {
        return gpopenid;
    }

    public String getIs_team() {
        return is_team;
    }
}
