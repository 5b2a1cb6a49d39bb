/*
 * Mutable row of a title, a value, a color int and a type int, filled through setters; the two
 * ints default to 0 until set.
 */
package com.belvalor.ddmp.bean;

public class OrderDetailItem {
    private String title;
    private String value;
    private int valueColor;
    /**
     * An int code with no range check; whatever the setter receives is returned unchanged by
     * getType.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getValueColor() {
        return valueColor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
