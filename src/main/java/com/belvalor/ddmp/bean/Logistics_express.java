/*
 * Response wrapper that adds a LogistiscData payload to BaseInfo's fields.
 */
package com.belvalor.ddmp.bean;

public class Logistics_express extends BaseInfo {
    private LogistiscData data;

    public LogistiscData getData() {
        return data;
    }
}
