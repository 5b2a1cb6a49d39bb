package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * 我的,我的品牌数据
 */
class MyBrandTradersData {
    /**
     * The class is package-private, so it is usable only inside com.belvalor.ddmp.bean.
     */
    private ArrayList<BrandTraders> list;

    public ArrayList<BrandTraders> getList() {
        return list;
    }

    public void setList(ArrayList<BrandTraders> list) {
        this.list = list;
    }
}
