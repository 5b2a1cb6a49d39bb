package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * One page of TransactionRecord entries, with current_page and last_page as strings. A paging
 * check must parse both before comparing them, because as text "9" sorts after "10".
 */
public class TransactionRecordBean {
    private ArrayList<TransactionRecord> list;
    private String current_page;
    private String last_page;

    public ArrayList<TransactionRecord> getList() {
        return list;
    }

    public String getCurrent_page() {
        return current_page;
    }

    public String getLast_page() {
        return last_page;
    }
}
