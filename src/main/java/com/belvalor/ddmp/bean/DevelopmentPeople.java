/*
 * Read-only pair of url and name strings, null until set.
 */
package com.belvalor.ddmp.bean;

public class DevelopmentPeople {
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
