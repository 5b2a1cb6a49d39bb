/*
 * Holds one count, zan_count, as a String, so callers must parse it and allow for null.
 */
package com.belvalor.ddmp.bean;

public class GiveLikeBean {
    private String zan_count;

    public String getZan_count() {
        return zan_count;
    }

    public void setZan_count(String zan_count) {
        this.zan_count = zan_count;
    }
}
