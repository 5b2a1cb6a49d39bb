/*
 * Wraps one list of child entries, exposed through getChildlist and setChildlist while the field
 * itself is named list.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ChildUserData {

    private ArrayList<ChildList> list;

    public ArrayList<ChildList> getChildlist() {
        return list;
    }

    public void setChildlist(ArrayList<ChildList> list) {
        this.list = list;
    }
}
