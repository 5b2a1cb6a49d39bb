/*
 * Adds a CommissionListData payload to the fields inherited from BaseInfo.
 */
package com.belvalor.ddmp.bean;

public class CommissionInfo extends BaseInfo {

    private CommissionListData data;

    public CommissionListData getData() {
        return data;
    }

    public void setData(CommissionListData data) {
        this.data = data;
    }
}
