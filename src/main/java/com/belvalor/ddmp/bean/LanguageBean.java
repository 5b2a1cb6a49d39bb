/*
 * Holds two boolean flags, both fixed at construction and changeable by setters.
 */
package com.belvalor.ddmp.bean;

public class LanguageBean {

    private boolean isChoose;
    private boolean backmain;

    /**
     * Both parameters are boolean, so swapping them still compiles. isChoose comes first and
     * backmain second.
     */
    public LanguageBean(boolean isChoose, boolean backmain) {
        this.isChoose = isChoose;
        this.backmain = backmain;
    }

    public boolean isBackmain() {
        return backmain;
    }

    public void setBackmain(boolean backmain) {
        this.backmain = backmain;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
