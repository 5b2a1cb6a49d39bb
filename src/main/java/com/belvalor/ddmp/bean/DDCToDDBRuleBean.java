/*
 * Mutable holder of five String values, each null until its setter runs. It has the same
 * getChange_scale, getUsable and getMin_change methods as DdaToDdbRuleBean but does not implement
 * ExchangeRule, so it cannot be passed where that interface is required; fee_rate and desc are
 * extra.
 */
package com.belvalor.ddmp.bean;

public class DDCToDDBRuleBean {
    private String change_scale;
    private String usable;
    private String min_change;
    private String fee_rate;
    private String desc;

    public String getChange_scale() {
        return change_scale;
    }

    public void setChange_scale(String change_scale) {
        this.change_scale = change_scale;
    }

    public String getUsable() {
        return usable;
    }

    public void setUsable(String usable) {
        this.usable = usable;
    }

    public String getMin_change() {
        return min_change;
    }

    public void setMin_change(String min_change) {
        this.min_change = min_change;
    }

    public String getFee_rate() {
        return fee_rate;
    }

    public void setFee_rate(String fee_rate) {
        this.fee_rate = fee_rate;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
