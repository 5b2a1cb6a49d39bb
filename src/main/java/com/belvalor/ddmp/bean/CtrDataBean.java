/*
 * Read-only record of type, createTime and total strings. total is text, so summing needs parsing.
 */
package com.belvalor.ddmp.bean;

public class CtrDataBean {
    private String type;
    private String createTime;
    private String total;

    public String getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTotal() {
        return total;
    }
}
