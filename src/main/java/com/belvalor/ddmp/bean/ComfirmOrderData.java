/*
 * Holds an order's goods list and implements Serializable, so ComfirmOrderGoods must also be
 * serializable or serializing a non-empty list fails.
 */
package com.belvalor.ddmp.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ComfirmOrderData implements Serializable{

    private ArrayList<ComfirmOrderGoods> goods;

    public ArrayList<ComfirmOrderGoods> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<ComfirmOrderGoods> goods) {
        this.goods = goods;
    }

}
