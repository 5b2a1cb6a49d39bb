/*
 * Response wrapper that pairs the BaseInfo fields with an AddBankData payload in data.
 */
package com.belvalor.ddmp.bean;

public class AddBankInfo extends BaseInfo {

    private AddBankData data;

    public AddBankData getData() {
        return data;
    }

    public void setData(AddBankData data) {
        this.data = data;
    }
}
