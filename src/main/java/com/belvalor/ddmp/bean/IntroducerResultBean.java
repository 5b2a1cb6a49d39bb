/*
 * Pairs a code with a name; here code is a string, unlike the int code in InviterData.
 */
package com.belvalor.ddmp.bean;

public class IntroducerResultBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
