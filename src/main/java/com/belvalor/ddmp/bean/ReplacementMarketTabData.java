package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ReplacementMarketTabData {
    private String enName;
    private ArrayList<SortBean> list;
    private int position;

    public ReplacementMarketTabData(ArrayList<SortBean> list, int position, String enName) {
        this.list = list;
        this.position = position;
        this.enName = enName;
    }

    public String getEnName() {
        return enName;
    }

    public ArrayList<SortBean> getList() {
        return list;
    }

    /**
     * A tab counts as selected while one of its sort options is selected.
     */
    public boolean isSelect() {
        return getSelect() != null;
    }

    /**
     * The selected sort option of this tab, or null when none is.
     */
    public SortBean getSelect() {
        for (SortBean item : list) {
            if (item.isSelect()) {
                return item;
            }
        }
        return null;
    }

    public void setNotSelect() {
        for (SortBean item : list) {
            item.setSelect(false);
        }
    }
}
