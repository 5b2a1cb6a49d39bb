/*
 * Read-only holder for one payInfo string; no code here sets it.
 */
package com.belvalor.ddmp.bean;

public class PayInfoDataBean {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }
}
