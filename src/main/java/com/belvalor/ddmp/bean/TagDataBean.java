package com.belvalor.ddmp.bean;

/**
 * Read-only holder of one tagName string, returned as stored.
 */
public class TagDataBean {
    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
