/*
 * Wraps a list of AnnouncementList entries. list starts empty, so getList returns an empty list
 * rather than null until something replaces it.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class AnnouncementData {

    @Expose
    private ArrayList<AnnouncementList> list = new ArrayList<AnnouncementList>();

    public ArrayList<AnnouncementList> getList() {
        return list;
    }

    public void setList(ArrayList<AnnouncementList> list) {
        this.list = list;
    }
}
