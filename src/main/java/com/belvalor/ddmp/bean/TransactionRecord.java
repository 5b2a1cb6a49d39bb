package com.belvalor.ddmp.bean;

/**
 * Read-only entry of eight strings: desc, remark, addtime, inout, value, type_flag, status_desc
 * and order_sn. value and addtime are kept as text, so sorting or summing entries needs parsing
 * first.
 */
public class TransactionRecord {
    private String desc;
    private String remark;
    private String addtime;
    private String inout;
    private String value;
    private String type_flag;
    private String status_desc;
    private String order_sn;

    public String getDesc() {
        return desc;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getInout() {
        return inout;
    }

    public String getValue() {
        return value;
    }

    public String getType_flag() {
        return type_flag;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getOrder_sn() {
        return order_sn;
    }
}
