/*
 * Quick pay option with name, desc, image and id read-only, plus a show flag that starts false and
 * is changed through setShow.
 */
package com.belvalor.ddmp.bean;

public class QuickPayType {
    private String name;
    private String desc;
    private String img;
    private boolean show;
    private String id;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public boolean isShow() {
        return show;
    }

    public String getId() {
        return id;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
