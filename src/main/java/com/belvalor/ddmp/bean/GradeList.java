/*
 * Entry with an lfid, a name and a num count; lfid and name can be set, but num is read-only and
 * stays null unless filled from outside.
 */
package com.belvalor.ddmp.bean;

public class GradeList {
    private String lfid;
    private String name;
    private String num;

    public String getLfid() {
        return lfid;
    }

    public String getName() {
        return name;
    }

    public void setLfid(String lfid) {
        this.lfid = lfid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }
}
