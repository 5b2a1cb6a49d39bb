package com.belvalor.ddmp.bean;

/**
 * Shop profile held as strings: logo, notice, intro, background, background_roll, name and
 * address_id. Only logo, notice, intro and background have setters. Name, background_roll and
 * address_id can only be filled from outside the class and cannot be changed through it
 * afterwards.
 */
public class ShopInfo {
    private String logo;
    private String notice;
    private String intro;
    private String background;
    private String background_roll;
    private String name;
    private String address_id;

    public String getLogo() {
        return logo;
    }

    public String getNotice() {
        return notice;
    }

    public String getIntro() {
        return intro;
    }

    public String getBackground() {
        return background;
    }

    public String getBackground_roll() {
        return background_roll;
    }

    public String getName() {
        return name;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
