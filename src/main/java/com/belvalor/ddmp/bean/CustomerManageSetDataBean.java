/*
 * Pairs a title with a list of CustomerManageSetListBean entries, both null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class CustomerManageSetDataBean {
    private String title;
    private List<CustomerManageSetListBean> list;

    public String getTitle() {
        return title;
    }

    public List<CustomerManageSetListBean> getList() {
        return list;
    }
}
