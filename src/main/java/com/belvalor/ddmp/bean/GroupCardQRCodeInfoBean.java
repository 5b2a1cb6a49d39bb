/*
 * Holds a picture, title, count and code_url for a QR code; all four are strings with getters
 * only.
 */
package com.belvalor.ddmp.bean;

public class GroupCardQRCodeInfoBean {
    private String pic;
    private String title;
    private String num;
    private String code_url;

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }

    public String getCode_url() {
        return code_url;
    }
}
