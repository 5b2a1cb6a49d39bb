/*
 * Maps the Gson keys tel and num to a customer-service phone string and the number of enterprises
 * already applied.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.SerializedName;

public class ApplyEnterpriseBaseInfoBean {

    @SerializedName("tel")
    private String CSPhone;//企业客服联系电话
    /**
     * An int, so an absent num key leaves it at 0 rather than null.
     */
    @SerializedName("num")
    private int appliedNum;//已经申请企业数量

    public int getAppliedNum() {
        return appliedNum;
    }

    public void setAppliedNum(int appliedNum) {
        this.appliedNum = appliedNum;
    }

    public String getCSPhone() {
        return CSPhone;
    }

    public void setCSPhone(String CSPhone) {
        this.CSPhone = CSPhone;
    }
}
