package com.belvalor.ddmp.bean;

/**
 * Read-only nickname and headimgurl strings, returned as stored with no checks.
 */
public class WXUserInfoBean {
    private String nickname;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
