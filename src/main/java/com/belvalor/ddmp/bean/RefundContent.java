/*
 * Read-only holder of a refund entry's int type, title and content text; nothing here sets them.
 */
package com.belvalor.ddmp.bean;

public class RefundContent {
    private int type;
    private String title;
    private String content;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
