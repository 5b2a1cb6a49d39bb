/*
 * Mutable holder of a single remarks string, with a plain getter and setter.
 */
package com.belvalor.ddmp.bean;

public class RemarksBean {
    private String remarks;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
