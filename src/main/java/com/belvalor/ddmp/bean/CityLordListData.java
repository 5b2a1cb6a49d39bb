/*
 * Same shape as CityLordDepListData: a PageBean subclass carrying one list of ApplyDukeListBean
 * entries.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

/**
 * 我的城主 城主数据
 */

public class CityLordListData extends PageBean {

    private List<ApplyDukeListBean> data;

    public List<ApplyDukeListBean> getData() {
        return data;
    }

    public void setData(List<ApplyDukeListBean> data) {
        this.data = data;
    }
}
