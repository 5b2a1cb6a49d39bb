/*
 * Holds two strings: itemstring is public and has a setter, while item can only be read.
 */
package com.belvalor.ddmp.bean;

public class CardOcrBean {
    public String itemstring;
    private String item;

    public String getItemstring() {
        return itemstring;
    }

    public String getItem() {
        return item;
    }

    public void setItemstring(String itemstring) {
        this.itemstring = itemstring;
    }
}
