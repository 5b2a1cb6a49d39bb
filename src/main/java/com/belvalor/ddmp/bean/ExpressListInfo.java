/*
 * Has the same two string fields as ExpressBean, time and context, declared in the opposite order.
 */
package com.belvalor.ddmp.bean;

public class ExpressListInfo {
    private String time;
    private String context;

    public String getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }
}
