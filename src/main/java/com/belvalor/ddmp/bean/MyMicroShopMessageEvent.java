/*
 * Immutable message carrying one string that is set once in the constructor.
 */
package com.belvalor.ddmp.bean;

public class MyMicroShopMessageEvent {
    private String mes;

    public MyMicroShopMessageEvent(String mes) {
        this.mes = mes;
    }

    public String getMes() {
        return mes;
    }
}
