/*
 * Wraps a list of PhotoBean entries, stored and returned by reference.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class FileResultData {
    private ArrayList<PhotoBean> list;

    public ArrayList<PhotoBean> getList() {
        return list;
    }

    public void setList(ArrayList<PhotoBean> list) {
        this.list = list;
    }
}
