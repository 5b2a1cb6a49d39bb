/*
 * Address entry with a name, mobile, detailed address, province, city, area, id and an is_default
 * flag.
 */
package com.belvalor.ddmp.bean;

public class MineAddressDataBean {
    private String name;
    private String mobile;
    private String address;
    private String is_default;
    private String province;
    private String city;
    private String area;
    private String id;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getId() {
        return id;
    }

    /**
     * is_default is the only writable field, so changing the default address updates this object
     * in place; the flag is a string and must be compared as text.
     */
    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
