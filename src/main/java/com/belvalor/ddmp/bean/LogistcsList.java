/*
 * Holds a single name string, which is read-only.
 */
package com.belvalor.ddmp.bean;

public class LogistcsList {
    private String name;

    public String getName() {
        return name;
    }
}
