/*
 * Read-only record of eight strings, among them pic, img_url and headimg_model, each returned
 * unchanged.
 */
package com.belvalor.ddmp.bean;

/**
 * Nothing in the class assigns the fields, so every getter returns null unless they are set
 * reflectively.
 */
public class CardList {
    private String headimg_model;
    private String pic;
    private String name;
    private String company;
    private String positin;
    private String img_url;
    private String id;
    private String source;

    public String getHeadimg_model() {
        return headimg_model;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getPositin() {
        return positin;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }
}
