/*
 * Response whose data part holds a list of AccountBalanceList entries and a balance string,
 * alongside the Result inherited from BaseInfo.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class AccountBalanceInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<AccountBalanceList> list;
        private String balance;

        public ArrayList<AccountBalanceList> getList() {
            return list;
        }

        public String getBalance() {
            return balance;
        }
    }
}
