/*
 * Response wrapper that adds a WithdrawalRecodeData payload to the BaseInfo fields.
 */
package com.belvalor.ddmp.bean;

public class WithdrawalRecodeInfo extends BaseInfo {
    private WithdrawalRecodeData data;

    public WithdrawalRecodeData getData() {
        return data;
    }

    public void setData(WithdrawalRecodeData data) {
        this.data = data;
    }

}
