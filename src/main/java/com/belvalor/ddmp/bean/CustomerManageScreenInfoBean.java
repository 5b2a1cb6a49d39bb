/*
 * Groups a title and an int id with a list of CustomerManageScreenDataBean entries.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class CustomerManageScreenInfoBean {
    private List<CustomerManageScreenDataBean> list;
    private String title;
    private int id;

    public List<CustomerManageScreenDataBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the given list reference, so later changes to that list show through getList.
     */
    public void setList(List<CustomerManageScreenDataBean> list) {
        this.list = list;
    }
}
