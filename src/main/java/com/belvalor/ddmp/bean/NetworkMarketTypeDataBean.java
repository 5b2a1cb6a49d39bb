/*
 * Selectable category item: title and id are read-only, while select is a mutable flag that starts
 * false and changes only through setSelect.
 */
package com.belvalor.ddmp.bean;

public class NetworkMarketTypeDataBean {
    private String title;
    private boolean select;
    private String id;

    public String getTitle() {
        return title;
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
