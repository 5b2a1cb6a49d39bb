/*
 * Adds a GetInvesData payload in data to the fields inherited from BaseInfo.
 */
package com.belvalor.ddmp.bean;

public class GetInvesInfo extends BaseInfo {

    private GetInvesData data;

    public GetInvesData getData() {
        return data;
    }

    public void setData(GetInvesData data) {
        this.data = data;
    }

}
