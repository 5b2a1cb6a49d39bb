/*
 * Request body for adding a customer, with ten string fields that each have a getter and a setter
 * and no validation, so any field left unset stays null.
 */
package com.belvalor.ddmp.bean;

public class AddNewCustomerReqBean {
    private String name;
    /**
     * Type, source and status are plain strings rather than enums, so this class accepts any
     * value; which values are meaningful is decided outside it.
     */
    private String type;
    private String source;
    private String position;
    private String company;
    /**
     * The mobile number is stored exactly as given, with no format or length check, and as text it
     * keeps leading zeros.
     */
    private String mobile;
    private String status;
    private String address;
    /**
     * Remark and nextFollows are free text, and this class enforces no length limit on them.
     */
    private String remark;
    private String nextFollows;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getNextFollows() {
        return nextFollows;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNextFollows(String nextFollows) {
        this.nextFollows = nextFollows;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
