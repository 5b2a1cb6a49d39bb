/*
 * Read-only holder for a single url string, null until filled.
 */
package com.belvalor.ddmp.bean;

public class RedPacked {
    private String url;

    public String getUrl() {
        return url;
    }
}
