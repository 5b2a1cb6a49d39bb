/*
 * Read-only wrapper around a list of Bill entries.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class BillListData {
    private ArrayList<Bill> list;

    public ArrayList<Bill> getList() {
        return list;
    }
}
