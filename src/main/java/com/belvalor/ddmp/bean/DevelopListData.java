/*
 * Adds a List of DevelopListBean to what PageBean carries; the list is null until setList runs.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

/**
 * 程序开发数据
 */
public class DevelopListData extends PageBean {

    private List<DevelopListBean> list;

    public List<DevelopListBean> getList() {
        return list;
    }

    public void setList(List<DevelopListBean> list) {
        this.list = list;
    }
}
