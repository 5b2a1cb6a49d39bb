/*
 * Read-only package offer with type, price, two sentence strings and an image, none of them
 * assigned or parsed here.
 */
package com.belvalor.ddmp.bean;

public class PackageUpdateList {
    private String type;
    private String price;
    private String sentence_one;
    private String sentence_two;
    private String img;

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getSentence_one() {
        return sentence_one;
    }

    public String getSentence_two() {
        return sentence_two;
    }

    public String getImg() {
        return img;
    }
}
