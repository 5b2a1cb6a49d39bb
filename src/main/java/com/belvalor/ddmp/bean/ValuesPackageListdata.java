package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * A ValuesPackage list with num, pay_type and psize strings beside it. getList hands back the
 * stored list, so toggling an entry's selected flag changes it here too.
 */
public class ValuesPackageListdata {
    private String num;
    private String pay_type;
    private ArrayList<ValuesPackage> list;
    private String psize;

    public String getNum() {
        return num;
    }

    public String getPay_type() {
        return pay_type;
    }

    public ArrayList<ValuesPackage> getList() {
        return list;
    }

    public String getPsize() {
        return psize;
    }
}
