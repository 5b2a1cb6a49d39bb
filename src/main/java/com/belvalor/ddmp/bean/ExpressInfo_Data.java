/*
 * Holds an ischeck string and a list of ExpressListInfo entries. The list is stored and returned
 * by reference, and it stays null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ExpressInfo_Data {
    private String ischeck;
    private ArrayList<ExpressListInfo> list;

    public String getIscheck() {
        return ischeck;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }

    public ArrayList<ExpressListInfo> getList() {
        return list;
    }

    public void setList(ArrayList<ExpressListInfo> list) {
        this.list = list;
    }
}
