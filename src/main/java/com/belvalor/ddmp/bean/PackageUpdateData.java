/*
 * Groups two lists that travel together, PackageUpdateList entries and QuickPayType entries. Each
 * list is null until its setter runs, and each getter returns the stored list itself.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class PackageUpdateData {
    private ArrayList<PackageUpdateList> list;
    private ArrayList<QuickPayType> paytype;
    public ArrayList<PackageUpdateList> getList() {
        return list;
    }
    public void setList(ArrayList<PackageUpdateList> list) {
        this.list = list;
    }
    public ArrayList<QuickPayType> getPaytype() {
        return paytype;
    }
    public void setPaytype(ArrayList<QuickPayType> paytype) {
        this.paytype = paytype;
    }
}
