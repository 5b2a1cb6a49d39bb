/*
 * Wraps a list of MicroShopMarketShopList entries; the list is null until setList is called.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * 封装微店列表信息
 */

public class MicroShopMarketShopListBean {
    private ArrayList<MicroShopMarketShopList> list;

    public ArrayList<MicroShopMarketShopList> getList() {
        return list;
    }

    public void setList(ArrayList<MicroShopMarketShopList> list) {
        this.list = list;
    }
}
