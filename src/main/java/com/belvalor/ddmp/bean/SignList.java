/*
 * One reward tier inside sign_list. Both values are Strings, so day_limit and send_num need
 * parsing before any comparison or arithmetic.
 */
package com.belvalor.ddmp.bean;

public class SignList {
    /**
     * day_limit : 1
     * send_num : 1.00
     */

    private String day_limit;
    private String send_num;

    public String getDay_limit() {
        return day_limit;
    }

    public void setDay_limit(String day_limit) {
        this.day_limit = day_limit;
    }

    public String getSend_num() {
        return send_num;
    }

    public void setSend_num(String send_num) {
        this.send_num = send_num;
    }
}
