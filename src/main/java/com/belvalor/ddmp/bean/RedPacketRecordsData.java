/*
 * One page of RedPacketRecordsBean rows plus current_page and last_page ints, which default to 0
 * when unset; the list is returned directly.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class RedPacketRecordsData {
    private int current_page;
    private int last_page;
    private ArrayList<RedPacketRecordsBean> list;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public ArrayList<RedPacketRecordsBean> getList() {
        return list;
    }
}
