/*
 * Pairs a name with an integer max_num; both are read-only.
 */
package com.belvalor.ddmp.bean;

public class ExploDonationData {
    private String name;
    private int max_num;

    public String getName() {
        return name;
    }

    public int getMax_num() {
        return max_num;
    }
}
