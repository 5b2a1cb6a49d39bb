/*
 * Groups company and img strings with an ArrayList of ComGoods. getGoods_list returns the stored
 * list itself, not a copy.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ComGoodsData {
    private String company;
    private String img;
    private ArrayList<ComGoods> goods_list;

    public String getCompany() {
        return company;
    }

    public String getImg() {
        return img;
    }

    public ArrayList<ComGoods> getGoods_list() {
        return goods_list;
    }
}
