/*
 * Immutable message bundling a goods list, a position and an action code, all fixed at
 * construction and exposed only through getters.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class MyMicroShopFragmentEvent {
    private ArrayList<SupportGoodsListBean> data;
    private int pos;
    private int action;

    /**
     * The list is stored by reference, so later changes the sender makes to it are visible to
     * whoever calls getData.
     */
    public MyMicroShopFragmentEvent(ArrayList<SupportGoodsListBean> data, int pos, int action) {
        this.data = data;
        this.pos = pos;
        this.action = action;
    }

    public ArrayList<SupportGoodsListBean> getData() {
        return data;
    }

    public int getPos() {
        return pos;
    }

    public int getAction() {
        return action;
    }
}
