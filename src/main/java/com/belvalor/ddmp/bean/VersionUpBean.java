package com.belvalor.ddmp.bean;

/**
 * Read-only isUpdate, downURL and versionCode strings. versionCode is text, so comparing versions
 * needs parsing first.
 */
public class VersionUpBean {
    private String isUpdate;
    private String downURL;
    private String versionCode;

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getDownURL() {
        return downURL;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
