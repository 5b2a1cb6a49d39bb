/*
 * Holds the withdrawal-way entries as one list.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class WithDrawWayData {

    /**
     * Starts empty, so getList is non-null until setList stores null.
     */
    @Expose
    private ArrayList<WithDrawWayList> list = new ArrayList<>();

    public ArrayList<WithDrawWayList> getList() {
        return list;
    }

    public void setList(ArrayList<WithDrawWayList> list) {
        this.list = list;
    }
}
