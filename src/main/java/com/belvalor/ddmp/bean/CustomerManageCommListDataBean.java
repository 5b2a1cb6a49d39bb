/*
 * One list row with twelve fields: mostly strings, plus the ints userId and id and the boolean
 * onlyDate. Only type, isCustomer, customerId, date and onlyDate have setters. A row built locally
 * therefore carries just those values, and the rest stay null or 0.
 */
package com.belvalor.ddmp.bean;

public class CustomerManageCommListDataBean {
    private String type;
    private String action;
    private String date;
    private String crTime;
    private String pushRecordInfo;
    private String colorInfo;
    private String pic;
    private String customerId;
    /**
     * userId and id default to 0, so a locally built row reports 0 for both.
     */
    private int userId;
    /**
     * onlyDate defaults to false until setOnlyDate changes it.
     */
    private boolean onlyDate;
    private String isCustomer;
    private int id;

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getDate() {
        return date;
    }

    public String getCrTime() {
        return crTime;
    }

    public String getPushRecordInfo() {
        return pushRecordInfo;
    }

    public String getColorInfo() {
        return colorInfo;
    }

    public String getPic() {
        return pic;
    }

    public String getCustomerId() {
        return customerId;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isOnlyDate() {
        return onlyDate;
    }

    public String getIsCustomer() {
        return isCustomer;
    }

    public int getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsCustomer(String isCustomer) {
        this.isCustomer = isCustomer;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOnlyDate(boolean onlyDate) {
        this.onlyDate = onlyDate;
    }
}
