/*
 * Mutable holder for one agency level: names, description, two int display values, a help link and
 * text, gpopenid, type, price, svi and a selection flag. The constructor fills only en_name, name,
 * desc, background and levelImage. Until a setter runs, id stays 0, isSelected stays false and
 * every other string stays null. en_name and name each have two accessor pairs that read and write
 * the same field.
 */
package com.belvalor.ddmp.bean;

/**
 * Agency实体类
 */
public class AgencyBean {
    private String en_name;//英文名
    private String name;//中文名
    private String desc;
    private int background;// 背景
    private int levelImage;
    private int id ;
    private String help_url;
    /**
     * Public, unlike the other fields, so it can be read or written directly as well as through
     * getHelp_desc and setHelp_desc.
     */
    public String help_desc;
    private String gpopenid;
    private String type;
    private String price;
    /**
     * Plain flag that defaults to false. Nothing in this class clears it on other instances, so a
     * caller that keeps one selection must unset the rest itself.
     */
    private boolean isSelected;
    private String svi;

    public AgencyBean(String en_name, String name, String desc, int background, int levelImage) {
        this.en_name = en_name;
        this.name = name;
        this.desc = desc;
        this.background = background;
        this.levelImage = levelImage;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGpopenid() {
        return gpopenid;
    }

    public void setGpopenid(String gpopenid) {
        this.gpopenid = gpopenid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSvi() {
        return svi;
    }

    public void setSvi(String svi) {
        this.svi = svi;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getHelp_desc() {
        return help_desc;
    }

    public void setHelp_desc(String help_desc) {
        this.help_desc = help_desc;
    }

    public String getHelp_url() {
        return help_url;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    public int getLevelImage() {
        return levelImage;
    }

    public void setLevelImage(int levelImage) {
        this.levelImage = levelImage;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    /**
     * Alias of getEn_name over the same field. seteName likewise writes en_name, so each name sees
     * the other's changes.
     */
    public String geteName() {
        return en_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void seteName(String en_name) {
        this.en_name = en_name;
    }

    /**
     * Alias of getName; getcName and setcName share the name field with getName and setName.
     */
    public String getcName() {
        return name;
    }

    public void setcName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "AgencyBean{" +
                "en_name='" + en_name + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", background=" + background +
                ", levelImage=" + levelImage +
                ", id=" + id +
                ", help_url='" + help_url + '\'' +
                ", help_desc='" + help_desc + '\'' +
                '}';
    }
}
