/*
 * Pairs a gopenid with comment text. content starts as an empty string, so getContent returns ""
 * until it is set, unless setContent is given null.
 */
package com.belvalor.ddmp.bean;

public class CommentBean {

    private String gopenid;
    private String content = "";

    public String getGopenid() {
        return gopenid;
    }

    public void setGopenid(String gopenid) {
        this.gopenid = gopenid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
