/*
 * Detailed order record with ids, status, recipient name and tel, goods name and headpic,
 * quantity, unit and total price, fee, and separate timestamps for adding, paying, receiving,
 * finishing and reminding. Every field is a read-only string with no setter, so values arrive only
 * from outside and stay null when absent.
 */
package com.belvalor.ddmp.bean;

public class OrderManagementDetailsData {
    private String target_uid;
    private String status;
    private String receive_name;
    private String addtime;
    /**
     * Each time is a separate string; none is parsed or compared here, so any ordering between
     * them, such as paying before receiving, is left to the caller.
     */
    private String receivetime;
    private String paytime;
    private String finishtime;
    private String target_name;
    private String headpic;
    private String name;
    private String num;
    private String single_price;
    private String total_price;
    private String tel;
    private String id;
    /**
     * The fee stays a string next to total_price; whether the total includes it is not decided
     * anywhere in this class.
     */
    private String fee;
    private String remindtime;

    public String getTarget_uid() {
        return target_uid;
    }

    public String getStatus() {
        return status;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getReceivetime() {
        return receivetime;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public String getTarget_name() {
        return target_name;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getSingle_price() {
        return single_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getTel() {
        return tel;
    }

    public String getId() {
        return id;
    }

    public String getFee() {
        return fee;
    }

    public String getRemindtime() {
        return remindtime;
    }
}
