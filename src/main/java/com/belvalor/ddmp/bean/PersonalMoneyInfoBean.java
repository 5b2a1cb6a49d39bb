/*
 * Read-only profile summary of mobile, picture and name strings, all null until filled from
 * outside.
 */
package com.belvalor.ddmp.bean;

public class PersonalMoneyInfoBean {
    private String mobile;
    private String pic;
    private String name;

    public String getMobile() {
        return mobile;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }
}
