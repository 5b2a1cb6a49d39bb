/*
 * Pairs a CustumerDataItem in userInfo with a CustumerHeadPic in profiles; both are null until
 * set.
 */
package com.belvalor.ddmp.bean;

public class CustumerData {

    private CustumerDataItem userInfo;
    private CustumerHeadPic profiles;

    public CustumerHeadPic getProfiles() {
        return profiles;
    }

    public void setProfiles(CustumerHeadPic profiles) {
        this.profiles = profiles;
    }

    public CustumerDataItem getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CustumerDataItem userInfo) {
        this.userInfo = userInfo;
    }
}
