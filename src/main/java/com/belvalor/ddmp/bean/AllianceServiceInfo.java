/*
 * Response wrapper that adds an AllianceServiceData payload, holding the service phone and QQ, to
 * the BaseInfo fields.
 */
package com.belvalor.ddmp.bean;

/**
 * 联盟商客服信息
 */
public class AllianceServiceInfo extends BaseInfo {

    private AllianceServiceData data;


    public AllianceServiceData getData() {
        return data;
    }

    public void setData(AllianceServiceData data) {
        this.data = data;
    }
}
