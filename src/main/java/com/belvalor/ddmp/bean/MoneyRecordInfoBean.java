/*
 * Adds a list of MoneyRecordDataBean entries for points and balance records to the fields of
 * PageBean.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

/**
 * 积分余额记录数据
 */
public class MoneyRecordInfoBean extends PageBean {

    private List<MoneyRecordDataBean> list;

    public List<MoneyRecordDataBean> getList() {
        return list;
    }

    public void setList(List<MoneyRecordDataBean> list) {
        this.list = list;
    }
}
