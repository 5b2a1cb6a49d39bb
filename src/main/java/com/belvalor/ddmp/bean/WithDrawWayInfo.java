package com.belvalor.ddmp.bean;

/**
 * BaseInfo response that adds a single WithDrawWayData payload field.
 */
public class WithDrawWayInfo extends BaseInfo {
    private WithDrawWayData data;

    public WithDrawWayData getData() {
        return data;
    }
}
