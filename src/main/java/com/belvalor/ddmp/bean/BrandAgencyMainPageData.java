/*
 * Read-only wrapper around goods_list, a list of BrandAgencyGoodsBean entries.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class BrandAgencyMainPageData {
    private ArrayList<BrandAgencyGoodsBean> goods_list;

    public ArrayList<BrandAgencyGoodsBean> getGoods_list() {
        return goods_list;
    }
}
