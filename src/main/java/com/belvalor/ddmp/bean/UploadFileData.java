package com.belvalor.ddmp.bean;

/**
 * Read-only holder of one url string, returned as stored.
 */
public class UploadFileData {
    private String url;

    public String getUrl() {
        return url;
    }
}
