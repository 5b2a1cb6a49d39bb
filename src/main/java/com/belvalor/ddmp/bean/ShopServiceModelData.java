/*
 * Wraps a ShopServiceModelList list that starts empty, so getList returns null only after
 * setList(null).
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ShopServiceModelData {
    private ArrayList<ShopServiceModelList> list = new ArrayList<ShopServiceModelList>();

    public ArrayList<ShopServiceModelList> getList() {
        return list;
    }

    public void setList(ArrayList<ShopServiceModelList> list) {
        this.list = list;
    }
}
