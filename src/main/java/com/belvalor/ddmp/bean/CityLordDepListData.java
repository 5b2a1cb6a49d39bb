/*
 * Adds a list of ApplyDukeListBean entries to the paging fields inherited from PageBean.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

/**
 * 据点城 城主数据
 */

public class CityLordDepListData extends PageBean {

    private List<ApplyDukeListBean> data;

    public List<ApplyDukeListBean> getData() {
        return data;
    }

    public void setData(List<ApplyDukeListBean> data) {
        this.data = data;
    }
}
