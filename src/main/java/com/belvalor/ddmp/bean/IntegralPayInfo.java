/*
 * Pairs BaseInfo's members with an IntegralPayData in data, a type visible only within this
 * package.
 */
package com.belvalor.ddmp.bean;

public class IntegralPayInfo extends BaseInfo {
    private IntegralPayData data;

    public IntegralPayData getData() {
        return data;
    }

    public void setData(IntegralPayData data) {
        this.data = data;
    }
}
