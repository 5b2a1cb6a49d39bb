/*
 * Holds one card template list entry as plain mutable fields, each read and written through a
 * matching getter and setter with no checks or conversion. Every value except the nested group is
 * a String, including the codes for template type, price and payment state. Callers therefore
 * compare or parse those values themselves, and every field reads null until it is set.
 */
package com.belvalor.ddmp.bean;

public class CardMouldListBean {

    /**
     * The getter returns the same reference that was set, so changes made through getGroup show up
     * in this bean.
     */
    private MouldGroupBean group;
    private String id;
    private String pid;
    private String title;
    private String bg_pic;
    private String bg_color;
    private String pic;
    private String cover_pic;

    private String is_default;
    private String tmp_type;//1公益 2免费 3付费
    /**
     * Because the price is kept as text, any arithmetic needs the caller to parse it and to handle
     * null or non-numeric values first.
     */
    private String tmp_jf;//模板价格
    private String is_payment;//是否支付 0未付 1已付
    public MouldGroupBean getGroup() {
        return group;
    }

    public void setGroup(MouldGroupBean group) {
        this.group = group;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBg_pic() {
        return bg_pic;
    }

    public void setBg_pic(String bg_pic) {
        this.bg_pic = bg_pic;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getTmp_type() {
        return tmp_type;
    }

    public void setTmp_type(String tmp_type) {
        this.tmp_type = tmp_type;
    }

    public String getTmp_jf() {
        return tmp_jf;
    }

    public void setTmp_jf(String tmp_jf) {
        this.tmp_jf = tmp_jf;
    }

    public String getIs_payment() {
        return is_payment;
    }

    public void setIs_payment(String is_payment) {
        this.is_payment = is_payment;
    }
}
