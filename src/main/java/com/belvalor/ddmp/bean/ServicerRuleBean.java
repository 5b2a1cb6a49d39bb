/*
 * Holds a service level name, an apply flag and two web addresses, one for recharging and one for
 * applying, all as Strings.
 */
package com.belvalor.ddmp.bean;

public class ServicerRuleBean {
    private String level_name;//非出局，1-3级 VIP，1-2级总监
    /**
     * This is a String flag, so callers compare text values. An unset field is null, not false.
     */
    private String is_apply;//是否为制服主条件
    /**
     * Both URLs are stored as given and are not checked here.
     */
    private String recharge_web_url;//充值URL
    private String apply_web_url;//申请 URL

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(String is_apply) {
        this.is_apply = is_apply;
    }

    public String getRecharge_web_url() {
        return recharge_web_url;
    }

    public void setRecharge_web_url(String recharge_web_url) {
        this.recharge_web_url = recharge_web_url;
    }

    public String getApply_web_url() {
        return apply_web_url;
    }

    public void setApply_web_url(String apply_web_url) {
        this.apply_web_url = apply_web_url;
    }
}
