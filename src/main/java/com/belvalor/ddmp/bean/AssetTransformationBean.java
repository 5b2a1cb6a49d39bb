/*
 * Holds three amounts, dda_usable, ddb_usable and freeze, as strings exactly as set. Any
 * comparison or sum must parse them first and handle null.
 */
package com.belvalor.ddmp.bean;

public class AssetTransformationBean {

    private String dda_usable;
    private String ddb_usable;
    private String freeze;

    public String getDda_usable() {
        return dda_usable;
    }

    public void setDda_usable(String dda_usable) {
        this.dda_usable = dda_usable;
    }

    public String getDdb_usable() {
        return ddb_usable;
    }

    public void setDdb_usable(String ddb_usable) {
        this.ddb_usable = ddb_usable;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }
}
