/*
 * Holds a value string with its id, read only through getters.
 */
package com.belvalor.ddmp.bean;

public class OutputValue {
    private String value;
    private String id;

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }
}
