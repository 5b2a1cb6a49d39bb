/*
 * Serializable like entry whose AType is given at construction and can be replaced later through
 * setAType. url and uid stay null until their setters are called. The field keeps the name AType
 * as written, and its getter and setter follow that name.
 */
package com.belvalor.ddmp.bean;

import java.io.Serializable;

public class BlogLikeDataBean implements Serializable {
    private String AType;
    private String url;
    private String uid;

    public BlogLikeDataBean(String AType) {
        this.AType = AType;
    }

    public String getAType() {
        return AType;
    }

    public String getUrl() {
        return url;
    }

    public String getUid() {
        return uid;
    }

    public void setAType(String AType) {
        this.AType = AType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
