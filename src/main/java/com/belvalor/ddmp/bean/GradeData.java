/*
 * Holds a list of GradeList entries and a total, which is a string, not a number.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class GradeData {
    private ArrayList<GradeList> list;
    private String total;

    public ArrayList<GradeList> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }
}
