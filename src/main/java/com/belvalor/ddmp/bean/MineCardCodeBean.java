/*
 * Holds one image url string, img_url, which is read-only.
 */
package com.belvalor.ddmp.bean;

public class MineCardCodeBean {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
