/*
 * Pay type entry whose name, image and id are read-only, with an isselected flag that starts false
 * and is changed only by setIsselected.
 */
package com.belvalor.ddmp.bean;

public class Pay_typeInfo {
    private boolean isselected;
    private String name;
    private String img;
    private String id;

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getId() {
        return id;
    }
}
