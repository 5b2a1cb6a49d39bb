package com.belvalor.ddmp.bean;

/**
 * Read-only holder of one share_code string, returned as stored.
 */
public class ShareCodeBean {
    private String share_code;

    public String getShare_code() {
        return share_code;
    }
}
