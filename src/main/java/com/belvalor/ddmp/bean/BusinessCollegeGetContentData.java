/*
 * Read-only content entry with web_url, title, type and bj_url strings; this class does not decide
 * which URL is used.
 */
package com.belvalor.ddmp.bean;

public class BusinessCollegeGetContentData {
    private String web_url;
    private String title;
    private String type;
    private String bj_url;

    public String getWeb_url() {
        return web_url;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getBj_url() {
        return bj_url;
    }
}
