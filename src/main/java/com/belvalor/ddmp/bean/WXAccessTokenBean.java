package com.belvalor.ddmp.bean;

/**
 * Read-only unionid, openid and access_token strings, each returned as stored with no checks.
 */
public class WXAccessTokenBean {
    private String unionid;
    private String openid;
    private String access_token;

    public String getUnionid() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
