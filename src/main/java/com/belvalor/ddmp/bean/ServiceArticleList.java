package com.belvalor.ddmp.bean;

/**
 * Read-only title and url pair, both kept as plain strings.
 */
public class ServiceArticleList {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
