/*
 * Holds one url string, which getUrl returns, or null if unset.
 */
package com.belvalor.ddmp.bean;

public class DataBoardDataBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
