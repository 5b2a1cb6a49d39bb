/*
 * Wraps one ArrayList of Ddc2USDTDrawRecord; getList returns null until setList stores a list.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class Ddc2USDTDrawRecordListBean {

    private ArrayList<Ddc2USDTDrawRecord> list;

    public ArrayList<Ddc2USDTDrawRecord> getList() {
        return list;
    }

    public void setList(ArrayList<Ddc2USDTDrawRecord> list) {
        this.list = list;
    }
}
