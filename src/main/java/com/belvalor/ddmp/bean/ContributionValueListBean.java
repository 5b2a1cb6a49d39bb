/*
 * Wraps a list of ContributionValueListItem entries; the list stays null until it is set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ContributionValueListBean {

    private ArrayList<ContributionValueListItem> list;

    public ArrayList<ContributionValueListItem> getList() {
        return list;
    }

    public void setList(ArrayList<ContributionValueListItem> list) {
        this.list = list;
    }
}
