/*
 * Holds one String, dda_price, which is null until setDda_price runs; nothing is parsed here.
 */
package com.belvalor.ddmp.bean;

public class DdaPriceBean {

    private String dda_price;

    public String getDda_price() {
        return dda_price;
    }

    public void setDda_price(String dda_price) {
        this.dda_price = dda_price;
    }
}
