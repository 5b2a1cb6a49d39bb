/*
 * Holds a list of CustomerManageCommListDataBean entries for the marketing radar on top of
 * whatever PageBean carries.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

/**
 * 营销雷达的bean
 */
public class MarketingRadarInfoBean extends PageBean {

    private List<CustomerManageCommListDataBean> list;

    public List<CustomerManageCommListDataBean> getList() {
        return list;
    }

    public void setList(List<CustomerManageCommListDataBean> list) {
        this.list = list;
    }
}
