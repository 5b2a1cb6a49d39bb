/*
 * Adds a list of RedWarsListBean items to PageBean's paging counters, so one object carries a page
 * of items and its position.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class RedWarsAllData extends PageBean  {
    private List<RedWarsListBean> list;

    public List<RedWarsListBean> getList() {
        return list;
    }

    public void setList(List<RedWarsListBean> list) {
        this.list = list;
    }

}
