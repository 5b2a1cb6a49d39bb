/*
 * Pairs a DDC amount with a list of replacement ratio entries. ddc_num reads 0.0 and list reads
 * null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * 类的介绍：替换比例集合类和DDC数量
 */

public class ReplancementMarketBean {
    private double ddc_num;
    private ArrayList<ReplancementMarketListBean> list;

    public ArrayList<ReplancementMarketListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ReplancementMarketListBean> list) {
        this.list = list;
    }

    public double getDdc_num() {
        return ddc_num;
    }

    public void setDdc_num(double ddc_num) {
        this.ddc_num = ddc_num;
    }
}
