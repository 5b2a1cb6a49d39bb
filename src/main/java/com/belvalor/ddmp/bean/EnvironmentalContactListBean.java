/*
 * Holds one page of contact records along with its page size, page number and total count.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class EnvironmentalContactListBean {
    private ArrayList<EnvironmentalContactList> list;
    private int psize;
    /**
     * The paging values are ints, so a missing value reads as 0.
     */
    private int p;
    private int count;

    public ArrayList<EnvironmentalContactList> getList() {
        return list;
    }

    public int getPsize() {
        return psize;
    }

    public int getP() {
        return p;
    }

    public int getCount() {
        return count;
    }
}
