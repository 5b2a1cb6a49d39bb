/*
 * Pairs a title with a list of CustomerManageFollowListBean options, both null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class CustomerManageFollowDataBean {
    private List<CustomerManageFollowListBean> list;
    private String title;

    public List<CustomerManageFollowListBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }
}
