/*
 * Holds one list of DDCToDDBRecordsBean; getList returns null until setList stores a list.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class DDCToDDBRecordsData {

    private ArrayList<DDCToDDBRecordsBean> list;

    public ArrayList<DDCToDDBRecordsBean> getList() {
        return list;
    }

    public void setList(ArrayList<DDCToDDBRecordsBean> list) {
        this.list = list;
    }
}
