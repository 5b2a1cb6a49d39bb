package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * Read-only group with a name, an img, a ptopenid and a list of GoodBean goods; the list is
 * returned as the stored reference.
 */
public class TheChinese {
    private String name;
    private String img;
    private ArrayList<GoodBean> goods;
    private String ptopenid;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public ArrayList<GoodBean> getGoods() {
        return goods;
    }

    public String getPtopenid() {
        return ptopenid;
    }
}
