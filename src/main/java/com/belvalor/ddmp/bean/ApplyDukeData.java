/*
 * Holds the conditions, amount and related lists used when applying: two condition texts plus a
 * detail, pay_money, pid_num, an is_apply flag, a CityLordListData and a list of
 * CityLordPayListBean entries. All scalars are strings as received, and nothing here parses or
 * checks them.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class ApplyDukeData {

    private String condition_one;
    private String condition_one_detail;
    private String condition_two;
    private String pay_money;
    /**
     * pid_num is a String stored apart from pid_list; nothing here keeps the two consistent.
     */
    private String pid_num;
    /**
     * A string, not a boolean, so callers compare its text rather than test it directly.
     */
    private String is_apply;
    /**
     * pid_list is a single CityLordListData object, while pay_list is a List of beans; both are
     * null until set.
     */
    private CityLordListData pid_list;
    private List<CityLordPayListBean> pay_list;

    public String getCondition_one() {
        return condition_one;
    }

    public void setCondition_one(String condition_one) {
        this.condition_one = condition_one;
    }

    public String getCondition_one_detail() {
        return condition_one_detail;
    }

    public void setCondition_one_detail(String condition_one_detail) {
        this.condition_one_detail = condition_one_detail;
    }

    public String getCondition_two() {
        return condition_two;
    }

    public void setCondition_two(String condition_two) {
        this.condition_two = condition_two;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPid_num() {
        return pid_num;
    }

    public void setPid_num(String pid_num) {
        this.pid_num = pid_num;
    }

    public String getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(String is_apply) {
        this.is_apply = is_apply;
    }

    public CityLordListData getPid_list() {
        return pid_list;
    }

    public void setPid_list(CityLordListData pid_list) {
        this.pid_list = pid_list;
    }

    public List<CityLordPayListBean> getPay_list() {
        return pay_list;
    }

    public void setPay_list(List<CityLordPayListBean> pay_list) {
        this.pay_list = pay_list;
    }


}
