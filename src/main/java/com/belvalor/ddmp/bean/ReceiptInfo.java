/*
 * Read-only receipt row with a title, two value strings and an int type that defaults to 0 when
 * unset.
 */
package com.belvalor.ddmp.bean;

public class ReceiptInfo {
    private String title;
    private String value;
    private String value2;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getValue2() {
        return value2;
    }

    public int getType() {
        return type;
    }
}
