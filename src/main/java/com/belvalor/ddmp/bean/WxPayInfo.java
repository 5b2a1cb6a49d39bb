/*
 * Holds one package-private payInfo String, read through getPayInfo.
 */
package com.belvalor.ddmp.bean;

public class WxPayInfo {
    String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
