/*
 * Holds the same data as GroupGoodsList except the title: url, gopenid, image, team price, sales
 * count and team_num, all read-only strings.
 */
package com.belvalor.ddmp.bean;

public class GroupHorGoodsList {
    private String goods_url;
    private String gopenid;
    private String img;
    private String team_price;
    private String sales_num;
    private String team_num;

    public String getGoods_url() {
        return goods_url;
    }

    public String getGopenid() {
        return gopenid;
    }

    public String getImg() {
        return img;
    }

    public String getTeam_price() {
        return team_price;
    }

    public String getSales_num() {
        return sales_num;
    }

    public String getTeam_num() {
        return team_num;
    }
}
