/*
 * Mutable record for a goods entry with gcid, content entries, slide images, title, products,
 * postage and id, each exposed through a getter and a setter with no checks.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class AddGoodsData {
    private String gcid;
    private ArrayList<ContentsInfo> contents_info;
    /**
     * The list setters store the reference they are given, so later changes the caller makes to
     * that list show up here as well.
     */
    private ArrayList<String> slide_img;
    private String title;
    private ArrayList<Product> product;
    /**
     * Postage is text, and nothing here checks that it holds a number.
     */
    private String postage;
    private String id;

    public String getGcid() {
        return gcid;
    }

    public ArrayList<ContentsInfo> getContents_info() {
        return contents_info;
    }

    public ArrayList<String> getSlide_img() {
        return slide_img;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Product> getProduct() {
        return product;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public void setContents_info(ArrayList<ContentsInfo> contents_info) {
        this.contents_info = contents_info;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSlide_img(ArrayList<String> slide_img) {
        this.slide_img = slide_img;
    }

    public void setProduct(ArrayList<Product> product) {
        this.product = product;
    }

    public String getId() {
        return id;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }
}
