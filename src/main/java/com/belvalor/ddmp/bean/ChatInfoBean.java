/*
 * Holds chat setup data for one conversation: customer identity and details, a settings list,
 * reply state and auto-reply entries. All of these go through plain getters and setters. Only
 * getIs_customer transforms its value on the way out; every other getter returns its field as
 * stored.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

import unnamed.StringUtils;

public class ChatInfoBean {
    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private String customer_id;

    private String is_customer;
    private ChatCustomerDataBean customer_info;
    private ArrayList<ChatSetDataBean> set_list;

    private String reply; // 已回复平台消息ID
    private String auto_reply;
    private ArrayList<AutoReplyRepListBean> rep_list;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    /**
     * The value goes through StringUtils.removeSpaces on read only, so the field and toString keep
     * the value as set, while callers get the processed form.
     */
    public String getIs_customer() {
        return StringUtils.removeSpaces(is_customer);
    }

    public void setIs_customer(String is_customer) {
        this.is_customer = is_customer;
    }

    public ChatCustomerDataBean getCustomer_info() {
        return customer_info;
    }

    public void setCustomer_info(ChatCustomerDataBean customer_info) {
        this.customer_info = customer_info;
    }

    public ArrayList<ChatSetDataBean> getSet_list() {
        return set_list;
    }

    public void setSet_list(ArrayList<ChatSetDataBean> set_list) {
        this.set_list = set_list;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getAuto_reply() {
        return auto_reply;
    }

    public void setAuto_reply(String auto_reply) {
        this.auto_reply = auto_reply;
    }

    public ArrayList<AutoReplyRepListBean> getRep_list() {
        return rep_list;
    }

    public void setRep_list(ArrayList<AutoReplyRepListBean> rep_list) {
        this.rep_list = rep_list;
    }

    @Override
    public String toString() {
        // Leaves out source, so two beans that differ only in source print the same text.
        return "ChatInfoBean{" +
                "customer_id='" + customer_id + '\'' +
                ", is_customer='" + is_customer + '\'' +
                ", customer_info=" + customer_info +
                ", set_list=" + set_list +
                ", reply='" + reply + '\'' +
                ", auto_reply='" + auto_reply + '\'' +
                ", rep_list=" + rep_list +
                '}';
    }
}
