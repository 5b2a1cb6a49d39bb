/*
 * Read-only record of ten strings for one list entry, each returned unchanged and null if unset.
 */
package com.belvalor.ddmp.bean;

public class CustomerManageListDataBean {
    /**
     * id and customerId are separate strings, and nothing here links one to the other.
     */
    private String id;
    private String customerId;
    private String pic;
    private String name;
    private String position;
    private String company;
    private String type;
    /**
     * ratioString and phoneStatus are text, so any numeric or status check must parse them first.
     */
    private String ratioString;
    private String phoneStatus;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public String getType() {
        return type;
    }

    public String getRatioString() {
        return ratioString;
    }

    public String getPhoneStatus() {
        return phoneStatus;
    }

    public String getMobile() {
        return mobile;
    }
}
