/*
 * Read-only pair of a province name and its pid string.
 */
package com.belvalor.ddmp.bean;

public class Province {
    private String name;
    private String pid;

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }
}
