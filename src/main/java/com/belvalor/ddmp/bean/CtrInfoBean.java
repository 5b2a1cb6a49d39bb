/*
 * Extends PageBean. Gson reads the JSON key contribute into ctrValue and the key data into
 * ctrData, a list of CtrDataBean entries.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CtrInfoBean extends PageBean {

    @SerializedName("contribute")
    private String ctrValue;
    @SerializedName("data")
    private List<CtrDataBean> ctrData;

    public String getCtrValue() {
        return ctrValue;
    }

    public void setCtrValue(String ctrValue) {
        this.ctrValue = ctrValue;
    }

    public List<CtrDataBean> getCtrData() {
        return ctrData;
    }

    public void setCtrData(List<CtrDataBean> ctrData) {
        this.ctrData = ctrData;
    }
}
