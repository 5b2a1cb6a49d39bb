/*
 * Search class with a gcopenid and a name plus a sub_class list of BrandAgencySearchSubClass
 * entries; the sub-entries hold no children of their own.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class BrandAgencySearchClassify {
    private ArrayList<BrandAgencySearchSubClass> sub_class;
    private String gcopenid;
    private String name;

    public ArrayList<BrandAgencySearchSubClass> getSub_class() {
        return sub_class;
    }

    public String getGcopenid() {
        return gcopenid;
    }

    public String getName() {
        return name;
    }
}
