/*
 * Read-only holder of a single tel string, kept as text.
 */
package com.belvalor.ddmp.bean;

public class BigDataTelBean {
    private String tel;

    public String getTel() {
        return tel;
    }
}
