/*
 * Payment option with name, cost_value, usable and image as read-only strings plus a mutable
 * select flag. usable is a string, not a boolean, so callers compare its text, and null means it
 * was never filled.
 */
package com.belvalor.ddmp.bean;

public class PaymentMethod {
    private String name;
    private String cost_value;
    private boolean select;
    private String usable;
    private String img;

    public String getName() {
        return name;
    }

    public String getCost_value() {
        return cost_value;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getUsable() {
        return usable;
    }

    public boolean isSelect() {
        return select;
    }

    public String getImg() {
        return img;
    }
}
