/*
 * One detail row, held as a left string and a right string.
 */
package com.belvalor.ddmp.bean;

public class BillDetailItem {
    private String left;
    private String right;

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }
}
