/*
 * Holds the figures for confirming an order: address fields, a quantity, money amounts, integral
 * values, the shop list and the offered pay types. Amounts use two representations: goods_money,
 * the logistics fees, order_money and rate are floats, while the integral, offset, real and
 * original amounts are Strings. Accessors do no rounding or validation, and nothing here
 * recomputes one amount from another. Agreement between amounts therefore depends entirely on the
 * values as set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ConfirmOrderData {
    /**
     * id through oaid are Strings that stay null until set, and none is checked for format, so an
     * empty mobile or address passes through unchanged.
     */
    private String id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    private String oaid;

    /**
     * The quantity is a String, unlike the int num in CartGoodsInfo, so it must be parsed before
     * any arithmetic and may be null.
     */
    private String num;
    /**
     * Float amounts read 0.0 when never set, so an unset amount looks the same as a real zero.
     * Float also keeps only about seven significant digits: setting 123456.78 stores 123456.78125.
     */
    private float goods_money;
    private float logistics_fee;
    private float original_logistics_fee;
    /**
     * Kept as a separate float; nothing here derives logistics_fee from original_logistics_fee and
     * this rate.
     */
    private float logistics_fee_rate;
    /**
     * order_money and order_money_desc are independent, so setting one does not update the other.
     */
    private float order_money;
    private String order_money_desc;
    private String order_point; //订单实付金额需要支付积分金额
    private String offset_money; //订单现金抵用金额
    private String real_money; //订单现金实付金额
    private String integral; //订单可返还积分
    /**
     * These original-price Strings have no link to the float fields, so comparing, say, "12.50"
     * against order_money needs parsing first.
     */
    private String order_original_money; //订单原价
    private String order_original_money_desc;//最后显示逻辑
    private String original_real_money; //订单非积分金额

    /**
     * Stored as given; no conversion between amounts uses it inside this class.
     */
    private float rate;

    /**
     * goods_type and the goods_type_money values are Strings, and goods_type is not checked
     * against any fixed set here.
     */
    private String exchange_integral;
    private String goods_type;
    private String goods_type_money;
    private String goods_type_money1;//积分订单的现金值
    private String goods_original_money;//原价，无任何活动的总价

    /**
     * Held as a String with no comparison against integral or exchange_integral in this class.
     */
    private String order_toplimit_integral;
    /**
     * Both lists are returned as the same objects that were set, so edits made through getShop or
     * getPaytype change this bean; each is null until set.
     */
    private ArrayList<ConfirmOrderShopList> shop;
    private ArrayList<Pay_typeInfo> paytype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public ArrayList<ConfirmOrderShopList> getShop() {
        return shop;
    }

    public void setShop(ArrayList<ConfirmOrderShopList> shop) {
        this.shop = shop;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public float getGoods_money() {
        return goods_money;
    }

    public void setGoods_money(float goods_money) {
        this.goods_money = goods_money;
    }

    public float getLogistics_fee() {
        return logistics_fee;
    }

    public void setLogistics_fee(float logistics_fee) {
        this.logistics_fee = logistics_fee;
    }

    public float getOriginal_logistics_fee() {
        return original_logistics_fee;
    }

    public void setOriginal_logistics_fee(float original_logistics_fee) {
        this.original_logistics_fee = original_logistics_fee;
    }

    public float getLogistics_fee_rate() {
        return logistics_fee_rate;
    }

    public void setLogistics_fee_rate(float logistics_fee_rate) {
        this.logistics_fee_rate = logistics_fee_rate;
    }

    public float getOrder_money() {
        return order_money;
    }

    public void setOrder_money(float order_money) {
        this.order_money = order_money;
    }

    public String getOrder_money_desc() {
        return order_money_desc;
    }

    public void setOrder_money_desc(String order_money_desc) {
        this.order_money_desc = order_money_desc;
    }

    public String getOrder_point() {
        return order_point;
    }

    public void setOrder_point(String order_point) {
        this.order_point = order_point;
    }

    public String getOffset_money() {
        return offset_money;
    }

    public void setOffset_money(String offset_money) {
        this.offset_money = offset_money;
    }

    public String getReal_money() {
        return real_money;
    }

    public void setReal_money(String real_money) {
        this.real_money = real_money;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getExchange_integral() {
        return exchange_integral;
    }

    public void setExchange_integral(String exchange_integral) {
        this.exchange_integral = exchange_integral;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public ArrayList<Pay_typeInfo> getPaytype() {
        return paytype;
    }

    public void setPaytype(ArrayList<Pay_typeInfo> paytype) {
        this.paytype = paytype;
    }

    public String getGoods_type_money() {
        return goods_type_money;
    }

    public void setGoods_type_money(String goods_type_money) {
        this.goods_type_money = goods_type_money;
    }

    public String getGoods_type_money1() {
        return goods_type_money1;
    }

    public void setGoods_type_money1(String goods_type_money1) {
        this.goods_type_money1 = goods_type_money1;
    }

    public String getGoods_original_money() {
        return goods_original_money;
    }

    public void setGoods_original_money(String goods_original_money) {
        this.goods_original_money = goods_original_money;
    }


    public String getOrder_original_money() {
        return order_original_money;
    }

    public void setOrder_original_money(String order_original_money) {
        this.order_original_money = order_original_money;
    }

    public String getOriginal_real_money() {
        return original_real_money;
    }

    public void setOriginal_real_money(String original_real_money) {
        this.original_real_money = original_real_money;
    }

    public String getOrder_original_money_desc() {
        return order_original_money_desc;
    }

    public void setOrder_original_money_desc(String order_original_money_desc) {
        this.order_original_money_desc = order_original_money_desc;
    }

    public String getOrder_toplimit_integral() {
        return order_toplimit_integral;
    }

    public void setOrder_toplimit_integral(String order_toplimit_integral) {
        this.order_toplimit_integral = order_toplimit_integral;
    }
}
