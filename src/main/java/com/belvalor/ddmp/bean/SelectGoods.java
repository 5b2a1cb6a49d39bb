package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * Read-only named group of GoodBean goods with a ptopenid. getGoods returns the stored list
 * itself, not a copy.
 */
public class SelectGoods {
    private String name;
    private ArrayList<GoodBean> goods;
    private String ptopenid;

    public String getName() {
        return name;
    }

    public ArrayList<GoodBean> getGoods() {
        return goods;
    }

    public String getPtopenid() {
        return ptopenid;
    }
}
