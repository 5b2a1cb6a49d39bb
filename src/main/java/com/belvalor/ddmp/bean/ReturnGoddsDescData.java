/*
 * Holds one return or cancellation detail record, with every field, including codes and amounts,
 * kept as a String.
 */
package com.belvalor.ddmp.bean;

/**
 * 功能：退货详情
 */

public class ReturnGoddsDescData {
    /**
     * This is compared as text, so "0" and 0 are not interchangeable, and a null value matches
     * neither code.
     */
    private String return_goods_type;   //取消订单(0) 退货(1)
    private String return_reason_desc;
    /**
     * Money values such as return_money and amount are strings. Parse them before summing, and
     * expect parsing to fail on null or non-numeric text.
     */
    private String return_money;
    private String order_sn;  //订单编号
    /**
     * Uses the same codes as RefundData.status_return, but stores them as a String rather than an
     * int, so parse the value before any numeric comparison.
     */
    private String status_return;    //1 审核中2 新增快递3 已完成
    private String return_img;
    private String return_reason;
    private String amount;
    private String type;

    public String getReturn_goods_type() {
        return return_goods_type;
    }

    public void setReturn_goods_type(String return_goods_type) {
        this.return_goods_type = return_goods_type;
    }

    public String getReturn_reason_desc() {
        return return_reason_desc;
    }

    public void setReturn_reason_desc(String return_reason_desc) {
        this.return_reason_desc = return_reason_desc;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getStatus_return() {
        return status_return;
    }

    public void setStatus_return(String status_return) {
        this.status_return = status_return;
    }

    public String getReturn_img() {
        return return_img;
    }

    public void setReturn_img(String return_img) {
        this.return_img = return_img;
    }

    public String getReturn_reason() {
        return return_reason;
    }

    public void setReturn_reason(String return_reason) {
        this.return_reason = return_reason;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReturn_money() {
        return return_money;
    }

    public void setReturn_money(String return_money) {
        this.return_money = return_money;
    }
}
