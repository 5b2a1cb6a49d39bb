package com.belvalor.ddmp.bean;

/**
 * detail goods list exchanged with micro shop list
 */

public class MyMicroShopListEvent {
    /**
     * The constructor stores the reference it receives and does not copy it.
     */
    private SupportGoodsListData  list;

    public MyMicroShopListEvent(SupportGoodsListData list){
        this.list=list;
    }
    public void setList(SupportGoodsListData list) {
        this.list = list;
    }

    public SupportGoodsListData getList() {
        return list;
    }
}
