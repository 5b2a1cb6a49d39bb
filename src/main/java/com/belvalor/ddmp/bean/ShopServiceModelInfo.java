package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * BaseInfo response whose data holds a list of ShopServiceModelList entries; the nested DataBean
 * is static and read-only.
 */
public class ShopServiceModelInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<ShopServiceModelList> list;

        public ArrayList<ShopServiceModelList> getList() {
            return list;
        }
    }
}
