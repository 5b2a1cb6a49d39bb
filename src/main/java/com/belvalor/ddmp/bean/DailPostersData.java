/*
 * Groups day, month and year strings with an ArrayList of DailPostersBean and count and pep_count
 * strings.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class DailPostersData {
    private String day;
    private String month;
    private String year;
    private ArrayList<DailPostersBean> list;
    /**
     * count and pep_count are text, and nothing here compares count with the list size.
     */
    private String count;
    private String pep_count;

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public ArrayList<DailPostersBean> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }

    public String getPep_count() {
        return pep_count;
    }
}
