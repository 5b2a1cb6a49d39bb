/*
 * Holds eight string fields, each with a plain getter and setter. Values are stored exactly as
 * given, with no parsing or checks. Numeric-looking fields such as change_scale, min_change and
 * fee_rate therefore stay text, and callers must convert them. Every field stays null until its
 * setter runs, so callers should expect null for anything never set.
 */
package com.belvalor.ddmp.bean;

public class EscrowUSDTRuleBean {

    private String change_scale;
    private String min_change;
    private String desc;
    private String fee_rate;
    private String ddc_freeze;
    private String ddc_useable;
    private String mark_url;
    private String remind_desc;


    public String getChange_scale() {
        return change_scale;
    }

    public void setChange_scale(String change_scale) {
        this.change_scale = change_scale;
    }

    public String getMin_change() {
        return min_change;
    }

    public void setMin_change(String min_change) {
        this.min_change = min_change;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFee_rate() {
        return fee_rate;
    }

    public void setFee_rate(String fee_rate) {
        this.fee_rate = fee_rate;
    }

    public String getDdc_freeze() {
        return ddc_freeze;
    }

    public void setDdc_freeze(String ddc_freeze) {
        this.ddc_freeze = ddc_freeze;
    }

    public String getDdc_useable() {
        return ddc_useable;
    }

    public void setDdc_useable(String ddc_useable) {
        this.ddc_useable = ddc_useable;
    }

    public String getMark_url() {
        return mark_url;
    }

    public void setMark_url(String mark_url) {
        this.mark_url = mark_url;
    }

    public String getRemind_desc() {
        return remind_desc;
    }

    public void setRemind_desc(String remind_desc) {
        this.remind_desc = remind_desc;
    }
}
