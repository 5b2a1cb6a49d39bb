/*
 * Groups a mobile number, a registration flag and the merchant levels on offer. isReg is a string,
 * not a boolean, so callers compare text. level stays null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class OpenMerchantBase {
    private String mobile;
    private String isReg;

    private ArrayList<OpenMerchantLevel> level;

    public String getMobile () {
        return mobile;
    }

    public void setMobile (String mobile) {
        this.mobile = mobile;
    }

    public String getIsReg () {
        return isReg;
    }

    public void setIsReg (String isReg) {
        this.isReg = isReg;
    }

    public ArrayList<OpenMerchantLevel> getLevel () {
        return level;
    }

    public void setLevel (ArrayList<OpenMerchantLevel> level) {
        this.level = level;
    }
}
