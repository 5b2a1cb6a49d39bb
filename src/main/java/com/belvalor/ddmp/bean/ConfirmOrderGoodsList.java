/*
 * Holds one goods line of an order confirmation: name, quantity, image, regular and group-buy
 * prices and buy limits, stock, logistics fee, spec and integral settings. Values reach the object
 * only through its setters and leave only through its getters. The class has no logic of its own,
 * so it does not check or relate any of these values.
 */
package com.belvalor.ddmp.bean;

public class ConfirmOrderGoodsList {

    private String name;
    /**
     * The quantity is kept as text, like the other counts and prices, so callers must parse it
     * before doing any arithmetic.
     */
    private String num;
    private String img;
    private String rate;//折扣
    private String original_price;//原价
    private String stock;//库存
    private String team_stock;//拼团库存
    private String min_buy_num;//最小购买数
    private String max_buy_num;//最大购买数
    /**
     * The team_ fields are the group-buy counterparts of the plain stock, buy-limit and price
     * fields; nothing here chooses between the two sets.
     */
    private String team_min_buy_num;
    private String team_max_buy_num;
    private String team_price;
    private String price;
    /**
     * The integral amount is kept as text; integral_rate and integral_top_limit hold the related
     * rate and cap.
     */
    private String integral;
    /**
     * The logistics fee is kept per goods line as a string, apart from the shop-level freight
     * values in ConfirmOrderShopList.
     */
    private String logistics_fee;
    private String spec_name;//规格名称
    private String integral_rate;
    /**
     * Unlike the neighbouring values this cap is an int, so an object whose cap was never set
     * holds 0.
     */
    private int integral_top_limit;//积分抵用上限

    public int getIntegral_top_limit() {
        return integral_top_limit;
    }

    public void setIntegral_top_limit(int integral_top_limit) {
        this.integral_top_limit = integral_top_limit;
    }

    public String getIntegral_rate() {
        return integral_rate;
    }

    public void setIntegral_rate(String integral_rate) {
        this.integral_rate = integral_rate;
    }

    //拼团下单参数
    private String gpopenid;

    /**
     * This defaults to false. Because the field name already starts with "is", the accessor pair
     * is isUseIntegral and setUseIntegral.
     */
    private boolean isUseIntegral;//是否使用了积分抵购物金额

    public String getGpopenid() {
        return gpopenid;
    }

    public void setGpopenid(String gpopenid) {
        this.gpopenid = gpopenid;
    }


    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getTeam_stock() {
        return team_stock;
    }

    public void setTeam_stock(String team_stock) {
        this.team_stock = team_stock;
    }

    public String getMin_buy_num() {
        return min_buy_num;
    }

    public void setMin_buy_num(String min_buy_num) {
        this.min_buy_num = min_buy_num;
    }

    public String getMax_buy_num() {
        return max_buy_num;
    }

    public void setMax_buy_num(String max_buy_num) {
        this.max_buy_num = max_buy_num;
    }

    public String getTeam_min_buy_num() {
        return team_min_buy_num;
    }

    public void setTeam_min_buy_num(String team_min_buy_num) {
        this.team_min_buy_num = team_min_buy_num;
    }

    public String getTeam_max_buy_num() {
        return team_max_buy_num;
    }

    public void setTeam_max_buy_num(String team_max_buy_num) {
        this.team_max_buy_num = team_max_buy_num;
    }

    public String getTeam_price() {
        return team_price;
    }

    public void setTeam_price(String team_price) {
        this.team_price = team_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getLogistics_fee() {
        return logistics_fee;
    }

    public void setLogistics_fee(String logistics_fee) {
        this.logistics_fee = logistics_fee;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public boolean isUseIntegral() {
        return isUseIntegral;
    }

    /**
     * This only records the flag; no price or integral field on this object changes when it is
     * set.
     */
    public void setUseIntegral(boolean useIntegral) {
        isUseIntegral = useIntegral;
    }
}
