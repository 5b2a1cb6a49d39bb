package com.belvalor.ddmp.bean;

/**
 * One entry with title, img, url and usvopenid, plus a selected flag kept as a string. selected is
 * the only field with a setter, so it alone can change after the entry is filled.
 */
public class ShopServiceModelList {
    private String selected;
    private String title;
    private String img;
    private String usvopenid;
    private String url;

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getSelected() {
        return selected;
    }

    public String getUsvopenid() {
        return usvopenid;
    }

    public String getUrl() {
        return url;
    }
}
