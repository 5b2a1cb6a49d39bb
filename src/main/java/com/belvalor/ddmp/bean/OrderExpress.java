/*
 * Read-only entry pairing a context string with a time string; nothing here assigns them.
 */
package com.belvalor.ddmp.bean;

public class OrderExpress {
    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }
}
