/*
 * Response wrapper that adds a RefundData payload field to BaseInfo.
 */
package com.belvalor.ddmp.bean;

public class RefundInfo extends BaseInfo {
    private RefundData data;

    public RefundData getData() {
        return data;
    }
}
