/*
 * Adds a List of GroupCardDataBean items to PageBean. getList returns that same List, which is
 * null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

/**
 * @Description:群信息卡
 */
public class GroupCardInfoBean extends PageBean {
    private List<GroupCardDataBean> list;

    public List<GroupCardDataBean> getList() {
        return list;
    }

    public void setList(List<GroupCardDataBean> list) {
        this.list = list;
    }
}
