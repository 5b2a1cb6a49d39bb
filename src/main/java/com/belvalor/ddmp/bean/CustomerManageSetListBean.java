/*
 * Read-only pair of value and text strings, null until set.
 */
package com.belvalor.ddmp.bean;

public class CustomerManageSetListBean {
    private String value;
    private String text;

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
