/*
 * Adds a list of MineAddressDataBean delivery addresses to the fields of PageBean; the list is
 * read and replaced as a whole.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * 我的收货地址
 */
public class MineAddressInfoBean extends PageBean {

    private ArrayList<MineAddressDataBean> list;

    public ArrayList<MineAddressDataBean> getList() {
        return list;
    }

    public void setList(ArrayList<MineAddressDataBean> list) {
        this.list = list;
    }
}
