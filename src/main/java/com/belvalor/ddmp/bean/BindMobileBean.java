/*
 * Read-only holder of a single secretkey string.
 */
package com.belvalor.ddmp.bean;

public class BindMobileBean {
    private String secretkey;

    public String getSecretkey() {
        return secretkey;
    }
}
