/*
 * Team product entry with a gopenid, url, title, team price, team_num, sales count and image.
 */
package com.belvalor.ddmp.bean;

public class GroupGoodsList {
    private String gopenid;
    private String goods_url;
    private String title;
    /**
     * team_price, team_num and sales_num are strings, so numeric display or comparison needs
     * parsing first.
     */
    private String team_price;
    private String team_num;
    private String sales_num;
    private String img;

    public String getGopenid() {
        return gopenid;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public String getTitle() {
        return title;
    }

    public String getTeam_price() {
        return team_price;
    }

    public String getTeam_num() {
        return team_num;
    }

    public String getSales_num() {
        return sales_num;
    }

    public String getImg() {
        return img;
    }
}
