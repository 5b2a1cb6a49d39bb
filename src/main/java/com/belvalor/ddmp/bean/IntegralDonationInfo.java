/*
 * Pairs BaseInfo's members with one IntegralDonationDonationData payload in data, which is null
 * until set.
 */
package com.belvalor.ddmp.bean;

/**
 * @Description: 兑换积分数量
 */
public class IntegralDonationInfo extends BaseInfo {
    private IntegralDonationDonationData data;

    public IntegralDonationDonationData getData() {
        return data;
    }

    public void setData(IntegralDonationDonationData data) {
        this.data = data;
    }
}
