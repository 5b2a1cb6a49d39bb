/*
 * Read-only pair of type and value strings, both null until set.
 */
package com.belvalor.ddmp.bean;

public class ChatSetDataBean {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
