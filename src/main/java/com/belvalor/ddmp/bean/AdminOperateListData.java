/*
 * A PageBean that also carries one page of AdminOperateListBean entries in list, which stays null
 * until set.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class AdminOperateListData extends PageBean{
    private List<AdminOperateListBean> list;

    public List<AdminOperateListBean> getList() {
        return list;
    }

    public void setList(List<AdminOperateListBean> list) {
        this.list = list;
    }
}
