package com.belvalor.ddmp.bean;

/**
 * Answer of the logistics query: the tracking entries of one parcel.
 */
public class ExpressInfo extends BaseInfo {
    private ExpressInfo_Data data;

    public ExpressInfo_Data getData() {
        return data;
    }
}
