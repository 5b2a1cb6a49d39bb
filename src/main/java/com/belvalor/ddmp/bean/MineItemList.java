/*
 * Item that pairs an int image id with a name and an optional tag.
 */
package com.belvalor.ddmp.bean;

public class MineItemList {
    private String tag;
    private String name;
    private int img;

    /**
     * This two-argument constructor leaves tag null, so callers of getTag must handle null.
     */
    public MineItemList(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public MineItemList(int img, String name, String tag) {
        this.img = img;
        this.name = name;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
