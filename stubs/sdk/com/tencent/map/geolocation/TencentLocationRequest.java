package com.tencent.map.geolocation;

/** Stand-in for Tencent location's TencentLocationRequest. */
public class TencentLocationRequest {
    private long interval;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /**
     * Unused here; Tencent's sets update period.
     */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
