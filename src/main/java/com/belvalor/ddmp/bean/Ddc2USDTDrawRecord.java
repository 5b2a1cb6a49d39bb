/*
 * Read-only record of desc, addtime, status, ddc_num and id strings. ddc_num and status stay text,
 * so callers parse or compare them as needed.
 */
package com.belvalor.ddmp.bean;

public class Ddc2USDTDrawRecord {
    private String desc;
    private String addtime;
    private String status;
    private String ddc_num;
    private String id;

    public String getDesc() {
        return desc;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getStatus() {
        return status;
    }

    public String getDdc_num() {
        return ddc_num;
    }

    public String getId() {
        return id;
    }
}
