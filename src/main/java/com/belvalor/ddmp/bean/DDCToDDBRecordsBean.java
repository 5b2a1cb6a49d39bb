/*
 * Read-only record of inout, value, desc and addtime strings. value is text, so sums need parsing
 * first.
 */
package com.belvalor.ddmp.bean;

public class DDCToDDBRecordsBean {
    private String inout;
    private String value;
    private String desc;
    private String addtime;

    public String getInout() {
        return inout;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    public String getAddtime() {
        return addtime;
    }
}
