/*
 * Adds a ChildUserData payload to the fields inherited from BaseInfo, stored and returned
 * unchanged.
 */
package com.belvalor.ddmp.bean;

public class ChildUserInfo extends BaseInfo {

    private ChildUserData data;

    public ChildUserData getData() {
        return data;
    }

    public void setData(ChildUserData data) {
        this.data = data;
    }
}
