/*
 * Wraps a single list of card items, and the getter returns the stored list itself, which may be
 * null.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class CardOcrData {

    private List<CardOcrBean> item_list;

    public List<CardOcrBean> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<CardOcrBean> item_list) {
        this.item_list = item_list;
    }
}
