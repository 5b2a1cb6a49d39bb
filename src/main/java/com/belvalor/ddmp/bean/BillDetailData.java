/*
 * Detail of one bill: typename, moneytype, money and statusdesc strings, plus a list of
 * BillDetailItem left/right pairs, all read-only.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class BillDetailData {
    private String typename;
    private String moneytype;
    private String money;
    private String statusdesc;
    private List<BillDetailItem> list;

    public String getTypename() {
        return typename;
    }

    public String getMoneytype() {
        return moneytype;
    }

    public String getMoney() {
        return money;
    }

    public String getStatusdesc() {
        return statusdesc;
    }

    public List<BillDetailItem> getList() {
        return list;
    }
}
