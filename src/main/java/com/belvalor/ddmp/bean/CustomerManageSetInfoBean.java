/*
 * Gson reads the JSON key set_list into setList, a list of CustomerManageSetDataBean entries; the
 * field stays null when the key is absent.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerManageSetInfoBean {

    @SerializedName("set_list")
    private List<CustomerManageSetDataBean> setList;

    public List<CustomerManageSetDataBean> getSetList() {
        return setList;
    }

    public void setSetList(List<CustomerManageSetDataBean> setList) {
        this.setList = setList;
    }
}
