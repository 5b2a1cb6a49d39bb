/*
 * Immutable pair of a name and an int count, both fixed by the constructor.
 */
package com.belvalor.ddmp.bean;

public class CustomerAnalysisData {
    private String name;
    private int count;

    public CustomerAnalysisData(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
