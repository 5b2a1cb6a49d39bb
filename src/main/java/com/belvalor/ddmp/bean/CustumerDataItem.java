/*
 * Read-only record of name, idcard, photo_idcard_hand and photo_idcard_front strings. Each is
 * returned unchanged, and null if unset.
 */
package com.belvalor.ddmp.bean;

public class CustumerDataItem {
    private String name;
    private String idcard;
    private String photo_idcard_hand;
    private String photo_idcard_front;

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getPhoto_idcard_hand() {
        return photo_idcard_hand;
    }

    public String getPhoto_idcard_front() {
        return photo_idcard_front;
    }
}
