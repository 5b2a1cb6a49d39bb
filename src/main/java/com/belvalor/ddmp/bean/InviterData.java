/*
 * Pairs a name with an int code; an unset code reads 0.
 */
package com.belvalor.ddmp.bean;

public class InviterData {
    private String name;
    private int code;

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
