/*
 * Response wrapper that adds a TeamBuyData payload to the BaseInfo fields.
 */
package com.belvalor.ddmp.bean;

public class TeamBuyInfo extends BaseInfo {

    private TeamBuyData data;

    public TeamBuyData getData() {
        return data;
    }

    public void setData(TeamBuyData data) {
        this.data = data;
    }
}
