/*
 * Extends PageBean with a list of WithdrawRecordDataBean entries held in the field list.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class WithdrawRecordInfoBean extends PageBean {

    private List<WithdrawRecordDataBean> list;

    public List<WithdrawRecordDataBean> getList() {
        return list;
    }

    public void setList(List<WithdrawRecordDataBean> list) {
        this.list = list;
    }
}
