/*
 * Bundles five link and share strings given together at construction. The setters can later
 * replace any one of them.
 */
package com.belvalor.ddmp.bean;

/**
 * @Description:邀请链接
 */
public class Invite {

    /**
     * No field is checked for null or empty. A null passed in is returned as is by its getter.
     */
    private String invite_url;
    private String invite_share_url;
    private String share_title;
    private String share_img;
    private String share_desc;

    /**
     * This is the only constructor, so Java adds no no-argument one and every Invite needs all
     * five values. All five are Strings, so swapping two arguments, such as share_img and
     * share_desc, still compiles and stores each value under the other's name.
     */
    public Invite(String invite_url, String invite_share_url, String share_title, String share_img, String share_desc) {
        this.invite_url = invite_url;
        this.invite_share_url = invite_share_url;
        this.share_title = share_title;
        this.share_img = share_img;
        this.share_desc = share_desc;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getInvite_share_url() {
        return invite_share_url;
    }

    public void setInvite_share_url(String invite_share_url) {
        this.invite_share_url = invite_share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }
}
