/*
 * Extends PageBean with notice entries. The list field is named data, not list, so its accessors
 * are getData and setData.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class NoticeListBean extends PageBean {

    private ArrayList<NoticeDataBean> data;

    public ArrayList<NoticeDataBean> getData() {
        return data;
    }

    public void setData(ArrayList<NoticeDataBean> data) {
        this.data = data;
    }
}
