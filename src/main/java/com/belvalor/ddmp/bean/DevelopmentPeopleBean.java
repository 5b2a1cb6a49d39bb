/*
 * One page of DevelopmentPeople entries with a total string, and an int current_page that defaults
 * to 0 when unset.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class DevelopmentPeopleBean {
    private String total;
    private int current_page;
    private ArrayList<DevelopmentPeople> list;

    public String getTotal() {
        return total;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public ArrayList<DevelopmentPeople> getList() {
        return list;
    }
}
