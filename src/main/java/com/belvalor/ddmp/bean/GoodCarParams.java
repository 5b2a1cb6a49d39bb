/*
 * Write-only parameter pair of a gpopenid and a quantity string num; the class has no getters.
 */
package com.belvalor.ddmp.bean;

public class GoodCarParams {
    private String gpopenid;
    private String num;

    public void setGpopenid(String gpopenid) {
        this.gpopenid = gpopenid;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
