/*
 * Holds the alliance merchant's customer-service phone number and QQ contact as strings; each is
 * null until set.
 */
package com.belvalor.ddmp.bean;

public class AllianceServiceData {

    /**
     * mobile:联盟商客服电话
     * qq:联盟商客服QQ
     */

    private String service_mobile;
    private String service_qq;

    public String getService_qq() {
        return service_qq;
    }

    public void setService_qq(String service_qq) {
        this.service_qq = service_qq;
    }

    public String getService_mobile() {
        return service_mobile;
    }

    public void setService_mobile(String service_mobile) {
        this.service_mobile = service_mobile;
    }

}
