/*
 * Mutable company card record: eleven strings, such as name, address, intro, tax_no, bank_name and
 * site_url, plus a PhotoBean album. Every field has a getter and a setter. Getters and setters
 * pass references directly, so the album list is shared with the caller rather than copied.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class CompanyCardBean {
    private String video_url;
    private String name;
    private String address;
    private String intro;
    private String company_all;
    /**
     * Tax and bank numbers are held as text, which keeps leading zeros, but no format check
     * happens here.
     */
    private String tax_no;
    private String company_phone;
    private String bank_name;
    private String bank_no;
    private String site_url;
    /**
     * style_id is a string, and nothing here checks it against any set of allowed values.
     */
    private String style_id;
    /**
     * company_album is null until set. The setter stores the given list as is, so later changes to
     * that list show through getCompany_album.
     */
    private ArrayList<PhotoBean> company_album;

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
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

    public String getCompany_phone() {
        return company_phone;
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

    public String getStyle_id() {
        return style_id;
    }

    public ArrayList<PhotoBean> getCompany_album() {
        return company_album;
    }

    public void setCompany_album(ArrayList<PhotoBean> company_album) {
        this.company_album = company_album;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setCompany_all(String company_all) {
        this.company_all = company_all;
    }

    public void setTax_no(String tax_no) {
        this.tax_no = tax_no;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public void setSite_url(String site_url) {
        this.site_url = site_url;
    }

    public void setStyle_id(String style_id) {
        this.style_id = style_id;
    }
}
