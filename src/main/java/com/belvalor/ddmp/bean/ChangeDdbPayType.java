/*
 * Describes one selectable option: a mutable select flag plus seven read-only strings such as
 * fee_rate, change_scale and min_change.
 */
package com.belvalor.ddmp.bean;

public class ChangeDdbPayType {
    private boolean select;
    private String name;
    /**
     * Rates, scales and minimums are held as text, so any arithmetic on them must parse first and
     * handle null or non-numeric values.
     */
    private String fee_rate;
    private String change_scale;
    private String type;
    private String usable;
    private String min_change;
    private String desc;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getFee_rate() {
        return fee_rate;
    }

    public String getChange_scale() {
        return change_scale;
    }

    public String getType() {
        return type;
    }

    public String getUsable() {
        return usable;
    }

    public String getMin_change() {
        return min_change;
    }

    public String getDesc() {
        return desc;
    }
}
