/*
 * Tag with a name and an id plus a selected flag; only selected is writable, and it starts as
 * false.
 */
package com.belvalor.ddmp.bean;

public class GroupTagList {
    private String name;
    private boolean selected;
    private String id;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }
}
