/*
 * Gathers the data for a user's city lords: a choice flag, a paged list of lord entries, a plain
 * list of area entries and several counts. All counts are Strings, so any arithmetic on pid_count,
 * pack_num or pack_use needs the caller to parse them and handle null.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

/**
 * 城主申请 查看我的城主的数据
 */

public class CityLordData {

    /**
     * 我的城主
     */
    private String is_choose;
    /**
     * A paged wrapper extending PageBean, unlike city_list, which is a plain list with no paging
     * fields.
     */
    private CityLordListData pid_list;
    private List<CityLordAreaBean> city_list;
    private String pid_count;
    private String pack_num;
    private String pack_use;

    public String getIs_choose() {
        return is_choose;
    }

    public void setIs_choose(String is_choose) {
        this.is_choose = is_choose;
    }

    public CityLordListData getPid_list() {
        return pid_list;
    }

    public void setPid_list(CityLordListData pid_list) {
        this.pid_list = pid_list;
    }

    public List<CityLordAreaBean> getCity_list() {
        return city_list;
    }

    public void setCity_list(List<CityLordAreaBean> city_list) {
        this.city_list = city_list;
    }

    public String getPid_count() {
        return pid_count;
    }

    public void setPid_count(String pid_count) {
        this.pid_count = pid_count;
    }

    public String getPack_num() {
        return pack_num;
    }

    public void setPack_num(String pack_num) {
        this.pack_num = pack_num;
    }

    public String getPack_use() {
        return pack_use;
    }

    public void setPack_use(String pack_use) {
        this.pack_use = pack_use;
    }
}
