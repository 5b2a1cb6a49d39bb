/*
 * Request body for an enterprise application, holding a user name, company name, phone, three
 * region ids and a member count, each with a getter and a setter.
 */
package com.belvalor.ddmp.bean;

public class ApplyEnterpriseReqBean {
    private String userName;
    private String companyName;
    private String userPhone;
    /**
     * The region ids are primitive ints, so an id that was never set reads as 0 rather than null.
     */
    private int provinceId;
    private int cityId;
    private int areaId;
    /**
     * Unlike the ids, the member count is a boxed Integer, so it stays null when never set instead
     * of defaulting to 0; unboxing a null into an int throws.
     */
    private Integer companyMemberCount;

    public String getUserName() {
        return userName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public Integer getCompanyMemberCount() {
        return companyMemberCount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setCompanyMemberCount(Integer companyMemberCount) {
        this.companyMemberCount = companyMemberCount;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }
}
