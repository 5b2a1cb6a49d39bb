/*
 * Read-only data for confirming an order. It holds recipient and address fields, payment type
 * options, per-shop entries, and several money and count values, all exposed only through getters.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class AffirmOrderData {
    private String address;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    /**
     * Nothing here initialises the two lists, so they are null until filled, and callers should
     * check them before iterating.
     */
    private ArrayList<Pay_typeInfo> paytype;
    private ArrayList<ConfirmOrderShopList> shop;
    /**
     * Fees, rates, money amounts, num and integral are all strings. This class does no parsing, so
     * callers must convert them before any arithmetic and handle null or non-numeric text.
     */
    private String logistics_fee;
    private String logistics_fee_rate;
    private String goods_money;
    private String rate;
    private String real_money;
    private String num;
    private String order_money_desc;
    private String order_money;
    private String integral;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public ArrayList<Pay_typeInfo> getPaytype() {
        return paytype;
    }

    public ArrayList<ConfirmOrderShopList> getShop() {
        return shop;
    }

    public String getLogistics_fee() {
        return logistics_fee;
    }

    public String getLogistics_fee_rate() {
        return logistics_fee_rate;
    }

    public String getGoods_money() {
        return goods_money;
    }

    public String getRate() {
        return rate;
    }

    public String getReal_money() {
        return real_money;
    }

    public String getNum() {
        return num;
    }

    public String getOrder_money_desc() {
        return order_money_desc;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getIntegral() {
        return integral;
    }
}
