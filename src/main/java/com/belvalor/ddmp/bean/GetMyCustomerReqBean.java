/*
 * Query filter for a customer list: a date limit, type and status ids, a get-type selector and a
 * search text, all strings set through setters.
 */
package com.belvalor.ddmp.bean;

public class GetMyCustomerReqBean {
    /**
     * Every field is a String, so an unset filter stays null rather than becoming an empty string.
     */
    private String dateLimitId;
    private String typeId;
    private String statusId;
    private String getType;
    private String search;

    public String getDateLimitId() {
        return dateLimitId;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getGetType() {
        return getType;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setDateLimitId(String dateLimitId) {
        this.dateLimitId = dateLimitId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }
}
