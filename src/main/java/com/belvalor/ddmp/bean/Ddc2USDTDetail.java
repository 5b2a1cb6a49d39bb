/*
 * Mutable holder of ten String values for one Ddc2USDT detail, each with a plain getter and
 * setter. Every field is null until its setter runs. Nothing here parses, validates or formats the
 * values, so numbers such as ddc_num and fee, and the times addtime and finishtime, reach callers
 * as raw text.
 */
package com.belvalor.ddmp.bean;

/**
 * ddc2USDT详情
 */
public class Ddc2USDTDetail {

    private String ddc_num;
    private String fee;
    private String addtime;
    /**
     * Kept apart from addtime and null until setFinishtime is called, so a caller may see addtime
     * set while this is still null.
     */
    private String finishtime;
    /**
     * Raw status text; this class does not map it to any meaning.
     */
    private String status;
    private String receive_address;
    private String payment_address;
    private String remark;
    private String trade_no;
    private String trade_url;

    public String getDdc_num() {
        return ddc_num;
    }

    public void setDdc_num(String ddc_num) {
        this.ddc_num = ddc_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReceive_address() {
        return receive_address;
    }

    public void setReceive_address(String receive_address) {
        this.receive_address = receive_address;
    }

    public String getPayment_address() {
        return payment_address;
    }

    public void setPayment_address(String payment_address) {
        this.payment_address = payment_address;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTrade_url() {
        return trade_url;
    }

    public void setTrade_url(String trade_url) {
        this.trade_url = trade_url;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }
}
