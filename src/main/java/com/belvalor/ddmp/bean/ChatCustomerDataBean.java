/*
 * Read-only record of five strings: uid, name, pic, company and position. Each is returned
 * unchanged, and null if never set.
 */
package com.belvalor.ddmp.bean;

public class ChatCustomerDataBean {
    private String company;
    private String position;
    private String name;
    private String uid;
    private String pic;

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getPic() {
        return pic;
    }
}
