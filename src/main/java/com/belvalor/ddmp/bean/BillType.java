/*
 * Bill type option with type and name strings and a select flag. The flag starts false and is the
 * only field this class lets callers change.
 */
package com.belvalor.ddmp.bean;

public class BillType {
    private boolean select;
    private String type;
    private String name;

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}
