package com.belvalor.ddmp.bean;

/**
 * Read-only record of order_sn, addtime, amount, state_desc and type strings. amount stays text,
 * so sums need parsing first.
 */
public class WithdrawalRecode {
    private String order_sn;
    private String addtime;
    private String amount;
    private String state_desc;
    private String type;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getAmount() {
        return amount;
    }

    public String getState_desc() {
        return state_desc;
    }

    public String getType() {
        return type;
    }
}
