/*
 * Read-only card profile holding contact strings, counters, boolean flags, picture and video
 * strings, company and bank details, coordinates and ids. Everything is exposed only through
 * getters.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class CardDetailsBean {
    private String name;
    private String position;
    private String company;
    private String mobile;
    private String address;
    /**
     * Counters such as zan_num and look_num are strings, as is collection_num, so callers must
     * parse them before doing arithmetic.
     */
    private String zan_num;
    private String look_num;
    /**
     * Boolean fields default to false when never set.
     */
    private boolean show_zan;
    private boolean show_look;
    private String pic;
    private String picture;
    /**
     * card_album is null until filled, so callers should check it before iterating.
     */
    private ArrayList<PhotoBean> card_album;
    private String video_url;
    private String bg_pic;
    private String intro;
    private String company_all;
    /**
     * tax_no, bank_no and mobile are kept as text, which preserves leading zeros that a numeric
     * type would drop.
     */
    private String tax_no;
    private String bank_name;
    private String bank_no;
    private String site_url;
    private String email;
    private String wecaht;
    private String id;
    private boolean is_aut;
    private String industry;
    private boolean is_zan;
    private boolean is_collection;
    private String collection_num;
    private boolean is_mall;
    private boolean is_vip;
    private String uid;
    private String industry_id;
    /**
     * The coordinates are strings and must be converted before any numeric use; the field spelling
     * longtitude carries into its getter name.
     */
    private String longtitude;
    private String latitude;
    private String headimg_model;
    /**
     * is_open is a string even though similar flags here are booleans, so callers must compare its
     * text instead of testing it as true or false.
     */
    private String is_open;
    private boolean is_company;

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getZan_num() {
        return zan_num;
    }

    public String getLook_num() {
        return look_num;
    }

    public boolean isShow_zan() {
        return show_zan;
    }

    public boolean isShow_look() {
        return show_look;
    }

    public String getPic() {
        return pic;
    }

    public String getPicture() {
        return picture;
    }

    public ArrayList<PhotoBean> getCard_album() {
        return card_album;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getBg_pic() {
        return bg_pic;
    }

    public String getIntro() {
        return intro;
    }

    public String getCompany_all() {
        return company_all;
    }

    public String getTax_no() {
        return tax_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public String getSite_url() {
        return site_url;
    }

    public String getEmail() {
        return email;
    }

    public String getWecaht() {
        return wecaht;
    }

    public String getId() {
        return id;
    }

    /**
     * Getters for boolean fields prefix "is" to the full field name, so the field is_aut becomes
     * isIs_aut.
     */
    public boolean isIs_aut() {
        return is_aut;
    }

    public String getIndustry() {
        return industry;
    }

    public boolean isIs_zan() {
        return is_zan;
    }

    public boolean isIs_collection() {
        return is_collection;
    }

    public String getCollection_num() {
        return collection_num;
    }

    public boolean isIs_mall() {
        return is_mall;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public String getUid() {
        return uid;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getHeadimg_model() {
        return headimg_model;
    }

    public String getIs_open() {
        return is_open;
    }

    public boolean isIs_company() {
        return is_company;
    }
}
