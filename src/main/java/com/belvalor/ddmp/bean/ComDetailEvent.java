/*
 * Carries a gopenid set by the constructor plus a type that stays null until setType; the gopenid
 * accessors use the lowercase names getgopenid and setgopenid.
 */
package com.belvalor.ddmp.bean;

public class ComDetailEvent {
    private String type;
    private String gopenid;

    public String getgopenid() {
        return gopenid;
    }

    public ComDetailEvent(String gopenid) {
        this.gopenid = gopenid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setgopenid(String gopenid) {
        this.gopenid = gopenid;
    }
}
