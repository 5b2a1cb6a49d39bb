/*
 * Immutable pair of an int img and a title string, both fixed by the only constructor.
 */
package com.belvalor.ddmp.bean;

public class ContactMeDataBean {
    private int img;
    private String title;

    public ContactMeDataBean(int img, String title) {
        this.img = img;
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
