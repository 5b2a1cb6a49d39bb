/*
 * Pairs a count kept as a String with a paged list of entries; nothing here checks that dep_count
 * matches the size of the list.
 */
package com.belvalor.ddmp.bean;

/**
 * 城主申请 据点城主数据
 */

public class CityLordDepData {

    private String dep_count;
    private CityLordDepListData dep_list;

    public String getDep_count() {
        return dep_count;
    }

    public void setDep_count(String dep_count) {
        this.dep_count = dep_count;
    }

    public CityLordDepListData getDep_list() {
        return dep_list;
    }

    public void setDep_list(CityLordDepListData dep_list) {
        this.dep_list = dep_list;
    }
}
