/*
 * Holds the user's own profile data as 22 String fields with plain accessors: balance, membership,
 * card, company and use and max counts, plus several linked ids. Nothing is parsed or checked
 * here, so every numeric, date or flag value reaches callers as text and may be null.
 */
package com.belvalor.ddmp.bean;

/**
 * 我的信息bean
 */
public class MineDetailBean {

    private String id;
    /**
     * money stays as the exact text received, so no float rounding happens here. Parse it, for
     * example with BigDecimal, before doing arithmetic.
     */
    private String money;
    /**
     * Flags such as is_vip, is_aut and is_company are Strings, so compare them as text rather than
     * as booleans.
     */
    private String is_vip;
    /**
     * vip_end and end_time are kept as raw text; this class defines no date format for them.
     */
    private String vip_end;
    /**
     * Ids are Strings too, so an id such as 007 keeps its leading zeros.
     */
    private String card_id;
    private String pic;
    private String name;
    private String position;
    private String company;
    private String is_aut;
    private String is_company;
    /**
     * company_id and department_id are separate fields; nothing here links one to the other.
     */
    private String company_id;
    private String department_id;
    private String auth;
    private String end_time;
    /**
     * use_num and max_num must be parsed before comparing: as text "10" sorts before "9", while as
     * numbers 10 > 9.
     */
    private String use_num;
    private String max_num;
    private String mall_id;
    private String site_id;
    private String invoice_id;
    private String picture_album_id;
    /**
     * apply_web_url is stored as given; nothing here checks that it is a valid URL.
     */
    private String apply_web_url;

    /**
     * Each getter returns the stored reference and each setter replaces it, with no checks or side
     * effects.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_end() {
        return vip_end;
    }

    public void setVip_end(String vip_end) {
        this.vip_end = vip_end;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIs_aut() {
        return is_aut;
    }

    public void setIs_aut(String is_aut) {
        this.is_aut = is_aut;
    }

    public String getIs_company() {
        return is_company;
    }

    public void setIs_company(String is_company) {
        this.is_company = is_company;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getUse_num() {
        return use_num;
    }

    public void setUse_num(String use_num) {
        this.use_num = use_num;
    }

    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }

    public String getMall_id() {
        return mall_id;
    }

    public void setMall_id(String mall_id) {
        this.mall_id = mall_id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getInvoice_id() {
        return invoice_id;
    }

    public void setInvoice_id(String invoice_id) {
        this.invoice_id = invoice_id;
    }

    public String getPicture_album_id() {
        return picture_album_id;
    }

    public void setPicture_album_id(String picture_album_id) {
        this.picture_album_id = picture_album_id;
    }

    public String getApply_web_url() {
        return apply_web_url;
    }

    public void setApply_web_url(String apply_web_url) {
        this.apply_web_url = apply_web_url;
    }
}
