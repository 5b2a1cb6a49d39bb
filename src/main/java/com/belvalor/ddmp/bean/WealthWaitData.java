/*
 * Holds the list of WealthWait records that WealthWaitInfo carries as its data.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class WealthWaitData {

    private ArrayList<WealthWait> list;

    public ArrayList<WealthWait> getList() {
        return list;
    }

    public void setList(ArrayList<WealthWait> list) {
        this.list = list;
    }
}
