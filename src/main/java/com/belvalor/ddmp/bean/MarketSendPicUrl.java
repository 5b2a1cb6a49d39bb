/*
 * Holds one url string, set once in the constructor.
 */
package com.belvalor.ddmp.bean;

public class MarketSendPicUrl {
    private String url;

    public MarketSendPicUrl(String url) {
        this.url = url;
    }
}
