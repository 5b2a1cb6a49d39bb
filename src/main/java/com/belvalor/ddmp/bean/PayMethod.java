/*
 * Selectable pay method: image, name and id are read-only, while select starts false and changes
 * only through setSelect.
 */
package com.belvalor.ddmp.bean;

public class PayMethod {
    private String img;
    private String name;
    private boolean select;
    private String id;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }
}
