/*
 * Wraps an ArrayList of Commission records, and getList returns null if unset.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class CommissionListData {
    private ArrayList<Commission> list;

    public ArrayList<Commission> getList() {
        return list;
    }
}
