/*
 * Pairs a url with a picture string; both are read-only.
 */
package com.belvalor.ddmp.bean;

public class GetUrlList {
    private String url;
    private String pic;

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }
}
