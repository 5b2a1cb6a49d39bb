package com.belvalor.ddmp.bean;

/**
 * Read-only status, createTime and money strings. money is text and needs parsing before any
 * arithmetic.
 */
public class WithdrawRecordDataBean {
    private String status;
    private String createTime;
    private String money;

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }
}
