/*
 * Read-only money entry with source, creation time, amount and type, all kept as strings that
 * nothing here parses or checks.
 */
package com.belvalor.ddmp.bean;

public class MoneyRecordDataBean {
    private String source;
    private String createTime;
    private String money;
    private String type;

    public String getSource() {
        return source;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }
}
