package com.belvalor.ddmp.bean;

import unnamed.BannerItem;

/**
 * Banner entry that serves pic as its image URL and returns 0 as its image resource id; 0 is never
 * a valid Android resource id. url and name are carried alongside.
 */
public class Slider implements BannerItem {
    private String url;
    private String name;
    private String pic;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getBannerImgUrlStr() {
        return pic;
    }

    @Override
    public int getImgResid() {
        return 0;
    }
}
