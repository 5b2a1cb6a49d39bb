/*
 * Extends PageBean with a list of market entries, stored and returned as given, and null until
 * set.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class NetworkMarketInfoBean extends PageBean{
    private List<NetworkMarketDataBean> list;

    public List<NetworkMarketDataBean> getList() {
        return list;
    }

    public void setList(List<NetworkMarketDataBean> list) {
        this.list = list;
    }
}
