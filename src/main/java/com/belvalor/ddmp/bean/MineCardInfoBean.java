/*
 * Holds a page of MineCardDataBean cards over PageBean and can pass them through
 * ListUtils.buildIndexedList.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

import unnamed.ListUtils;

/**
 * 我的名片
 */
public class MineCardInfoBean extends PageBean {


    private List<MineCardDataBean> list;

    public List<MineCardDataBean> getList() {
        return list;
    }

    public void setList(List<MineCardDataBean> list) {
        this.list = list;
    }

    /**
     * Recomputed from the current list on each call; the result is not kept in the bean.
     */
    public List<MineCardDataBean> getPinyinList() {
        return ListUtils.buildIndexedList(list);
    }
}
