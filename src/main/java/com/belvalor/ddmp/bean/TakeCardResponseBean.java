package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * Response whose data holds item_list, a list of CardOcrBean entries. Unlike the BaseInfo
 * responses it extends nothing, so data is its only field.
 */
public class TakeCardResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<CardOcrBean> item_list;

        public ArrayList<CardOcrBean> getItem_list() {
            return item_list;
        }
    }
}
