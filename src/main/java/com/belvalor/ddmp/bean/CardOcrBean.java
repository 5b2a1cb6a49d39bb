package com.belvalor.ddmp.bean;

public class CardOcrBean {
    private String item;
    public String itemstring;

    public String getItem() {
        return item;
    }

    public String getItemstring() {
        return itemstring;
    }

    public void setItemstring(String itemstring) {
        this.itemstring = itemstring;
    }
}
