/*
 * Holds a single cfs_total value as a string, unparsed and null until set.
 */
package com.belvalor.ddmp.bean;

public class AwardsUnfreeze {
    private String cfs_total;

    public String getCfs_total() {
        return cfs_total;
    }

    public void setCfs_total(String cfs_total) {
        this.cfs_total = cfs_total;
    }
}
