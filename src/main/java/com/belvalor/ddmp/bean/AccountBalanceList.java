/*
 * One entry of an account balance list: ptid, pt_name and two amounts, all held as strings with no
 * parsing or validation here.
 */
package com.belvalor.ddmp.bean;

public class AccountBalanceList {
    private String ptid;
    private String pt_name;
    private String total_money;
    private String money;

    public String getPtid() {
        return ptid;
    }

    public String getPt_name() {
        return pt_name;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getMoney() {
        return money;
    }
}
