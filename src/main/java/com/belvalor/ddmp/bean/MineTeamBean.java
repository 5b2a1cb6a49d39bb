/*
 * TeamBean subtype holding an image resource id and a name.
 */
package com.belvalor.ddmp.bean;

public class MineTeamBean extends TeamBean {
    private int imageResId;
    private String name;

    public int getImageResId() {
        return imageResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    @Override
    public int getType() {
        // Returns type code 1, which differs from the 2 and 3 returned by the other two TeamBean
        // subclasses.
        return 1;
    }
}
