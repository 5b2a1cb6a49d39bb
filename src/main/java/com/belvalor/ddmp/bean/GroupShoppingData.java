/*
 * Groups four lists. banner reuses GetUrlList, the element type of GetUrlData.list. goods, scroll
 * and classList hold GroupGoodsList, GroupHorGoodsList and GroupTagList items.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * @Description: 拼团
 */
public class GroupShoppingData {
    private ArrayList<GetUrlList> banner;
    private ArrayList<GroupGoodsList> goods;
    private ArrayList<GroupHorGoodsList> scroll;
    /**
     * Unlike the other three, this one is named in camel case. Each getter returns its list
     * itself, not a copy, and any of the four may be null.
     */
    private ArrayList<GroupTagList> classList;

    public ArrayList<GroupTagList> getClassList() {
        return classList;
    }

    public void setClassList(ArrayList<GroupTagList> classList) {
        this.classList = classList;
    }

    public ArrayList<GetUrlList> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<GetUrlList> banner) {
        this.banner = banner;
    }

    public ArrayList<GroupGoodsList> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<GroupGoodsList> goods) {
        this.goods = goods;
    }

    public ArrayList<GroupHorGoodsList> getScroll() {
        return scroll;
    }

    public void setScroll(ArrayList<GroupHorGoodsList> scroll) {
        this.scroll = scroll;
    }
}
