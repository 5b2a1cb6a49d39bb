package com.belvalor.ddmp.bean;

/**
 * Read-only wrapper around a single result string, returned as stored.
 */
public class SetResultBean {
    private String result;

    public String getResult() {
        return result;
    }
}
