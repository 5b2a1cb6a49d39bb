/*
 * Extends BaseInfo with a DataBean holding an ArrayList of Rate entries; since nothing here sets
 * them, data or list may be null.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class RateInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<Rate> list;

        public ArrayList<Rate> getList() {
            return list;
        }
    }
}
