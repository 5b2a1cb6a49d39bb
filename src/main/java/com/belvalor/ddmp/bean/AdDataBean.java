/*
 * Holds one advertisement. Gson maps the JSON key pic to ADPic and the key local to belong, and
 * the class exposes the picture URL to BannerItem consumers.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.SerializedName;

import unnamed.BannerItem;

public class AdDataBean implements BannerItem {

    /**
     * "pic":	广告图地址
     * "local": 广告图链接
     */
    @SerializedName("pic")
    private String ADPic;
    @SerializedName("local")
    private String belong;

    public String getADPic() {
        return ADPic;
    }

    public void setADPic(String ADPic) {
        this.ADPic = ADPic;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    /**
     * Returns the same ADPic value as getADPic, so the banner shows the pic URL.
     */
    @Override
    public String getBannerImgUrlStr() {
        return ADPic;
    }

    @Override
    public int getImgResid() {
        return 0;
    }

    @Override
    public String toString() {
        return "AdDataBean{" +
                "ADPic='" + ADPic + '\'' +
                ", belong='" + belong + '\'' +
                '}';
    }
}
