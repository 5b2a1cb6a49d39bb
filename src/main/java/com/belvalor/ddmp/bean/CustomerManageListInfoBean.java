/*
 * Extends PageBean with a page of CustomerManageListDataBean rows in data. Gson reads the JSON key
 * set_list into screenInfoBeanList, a list of CustomerManageScreenInfoBean entries.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerManageListInfoBean extends PageBean{

    private List<CustomerManageListDataBean> data;
    @SerializedName("set_list")
    private List<CustomerManageScreenInfoBean> screenInfoBeanList;

    public List<CustomerManageListDataBean> getData() {
        return data;
    }

    public void setData(List<CustomerManageListDataBean> data) {
        this.data = data;
    }

    public List<CustomerManageScreenInfoBean> getScreenInfoBeanList() {
        return screenInfoBeanList;
    }

    public void setScreenInfoBeanList(List<CustomerManageScreenInfoBean> screenInfoBeanList) {
        this.screenInfoBeanList = screenInfoBeanList;
    }
}
