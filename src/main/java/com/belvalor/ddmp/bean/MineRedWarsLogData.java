/*
 * Holds one page of MineRedWarsLogBean entries plus total money and total count as strings, with
 * paging fields from PageBean.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class MineRedWarsLogData extends PageBean {
    private String total_money;
    private String total_num;
    private List<MineRedWarsLogBean> list;

    public String getTotal_money() {
        return total_money;
    }

    public String getTotal_num() {
        return total_num;
    }

    public List<MineRedWarsLogBean> getList() {
        return list;
    }
}
