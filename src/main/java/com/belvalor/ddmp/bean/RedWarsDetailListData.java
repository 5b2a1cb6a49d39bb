/*
 * Pairs PageBean's paging counters with that page's RedWarsDetailListBean items, which are held
 * under data rather than list.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class RedWarsDetailListData extends PageBean {

    private List<RedWarsDetailListBean> data;

    public List<RedWarsDetailListBean> getData() {
        return data;
    }

    public void setData(List<RedWarsDetailListBean> data) {
        this.data = data;
    }
}
