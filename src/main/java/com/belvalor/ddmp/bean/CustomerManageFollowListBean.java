/*
 * Read-only option with value, text and isChoose strings. isChoose is text, not a boolean.
 */
package com.belvalor.ddmp.bean;

public class CustomerManageFollowListBean {
    private String value;
    private String text;
    private String isChoose;

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public String getIsChoose() {
        return isChoose;
    }
}
