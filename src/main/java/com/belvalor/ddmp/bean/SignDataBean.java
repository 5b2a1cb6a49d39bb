/*
 * Carries sign-in values as Strings. Two fields are bound by Gson @SerializedName to the keys
 * sign_text and sign_day, while the rest rely on their field names matching the keys. The
 * annotated fields are declared after the accessors, which does not affect how they are mapped.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.SerializedName;

public class SignDataBean {
    /**
     * sign_day : 签到的天数
     */

    private String sign_contribute;
    private String next_day_contribute;

    public String getSign_contribute() {
        return sign_contribute;
    }

    public void setSign_contribute(String sign_contribute) {
        this.sign_contribute = sign_contribute;
    }

    public String getNext_day_contribute() {
        return next_day_contribute;
    }

    public void setNext_day_contribute(String next_day_contribute) {
        this.next_day_contribute = next_day_contribute;
    }

    public String getTomorSignText() {
        return tomorSignText;
    }

    public void setTomorSignText(String tomorSignText) {
        this.tomorSignText = tomorSignText;
    }

    public String getSignedDays() {
        return signedDays;
    }

    public void setSignedDays(String signedDays) {
        this.signedDays = signedDays;
    }

    @SerializedName("sign_text")
    private String tomorSignText;
    /**
     * signedDays is a String here, while SignInfoBean maps the same sign_day key to an int.
     */
    @SerializedName("sign_day")
    private String signedDays;
}
