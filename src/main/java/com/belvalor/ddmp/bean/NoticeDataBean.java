/*
 * Notice record whose read state and type are both strings that callers can overwrite after
 * loading, with no validation of the values written.
 */
package com.belvalor.ddmp.bean;

public class NoticeDataBean {
    private String is_read;
    private String type;

    public String getIs_read() {
        return is_read;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
