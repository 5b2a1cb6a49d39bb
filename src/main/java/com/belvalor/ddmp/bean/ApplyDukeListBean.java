/*
 * Read-only pair of a url string and a name string.
 */
package com.belvalor.ddmp.bean;

public class ApplyDukeListBean {
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
