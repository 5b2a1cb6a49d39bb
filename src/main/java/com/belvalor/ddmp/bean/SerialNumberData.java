package com.belvalor.ddmp.bean;

/**
 * Read-only holder of one string field, tn, returned unchanged by its getter.
 */
public class SerialNumberData {
    private String tn;

    public String getTn() {
        return tn;
    }
}
