/*
 * Choice entry with name, id and price read-only and a select flag that starts false; price stays
 * a string, so totals need parsing.
 */
package com.belvalor.ddmp.bean;

public class RMPaymethodBean {
    private String name;
    private String id;
    private boolean select;
    private String price;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelect() {
        return select;
    }
}
