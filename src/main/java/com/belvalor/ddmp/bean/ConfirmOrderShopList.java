/*
 * Holds one shop's share of an order confirmation: the shop id and name, a count, remarks, the
 * list of ConfirmOrderGoodsList items and several money figures. Money and counts are strings,
 * except original_freight, which is a float, and the integral flag, which is a boolean. No figure
 * is computed here; the class only carries what its setters receive. Totals and the goods list
 * therefore agree only if the caller fills them together.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ConfirmOrderShopList {

    private String shop_id;
    private String shop_name;
    private String num;
    /**
     * Free text attached to this shop's part of the order.
     */
    private String remarks;
    private String goods_money;//商品总价 已减去积分抵现金额
    /**
     * Each money value has a _desc companion string stored separately; no code here derives one
     * from the other.
     */
    private String goods_money_desc;
    private String goods_original_money;// 商品原始总价 未减去积分抵现金额 未计算物流费用
    private String goods_original_money_desc;

    public String getGoods_original_money() {
        return goods_original_money;
    }

    public void setGoods_original_money(String goods_original_money) {
        this.goods_original_money = goods_original_money;
    }

    public String getGoods_original_money_desc() {
        return goods_original_money_desc;
    }

    public void setGoods_original_money_desc(String goods_original_money_desc) {
        this.goods_original_money_desc = goods_original_money_desc;
    }

    /**
     * This field, like original_total and the fields after it, is declared between methods; field
     * order has no effect on behaviour.
     */
    private String total;//原价 不含物流

    public String getOriginal_total() {
        return original_total;
    }

    public void setOriginal_total(String original_total) {
        this.original_total = original_total;
    }

    private String original_total;       //原价

    public String getGoods_money_desc() {
        return goods_money_desc;
    }

    public void setGoods_money_desc(String goods_money_desc) {
        this.goods_money_desc = goods_money_desc;
    }

    /**
     * Freight is kept as a string, separate from original_freight below, which is a float.
     */
    private String freight;
    private String team_goods_money;//拼团合计
    /**
     * The group-buy total and its description are held apart from goods_money, so either set can
     * be shown on its own.
     */
    private String team_goods_money_desc;//拼团合计

    /**
     * The shop-level integral rate and cap are strings kept apart from the per-item integral_rate
     * and integral_top_limit in ConfirmOrderGoodsList.
     */
    private String shop_integral_rate;
    private String goods_toplimit_integral;
    private float   original_freight; //物流费用 为减去免邮后的值

    /**
     * This shop-level flag defaults to false and is not linked to the per-item isUseIntegral
     * values.
     */
    private boolean isUseIntegral;

    public float getOriginal_freight() {
        return original_freight;
    }

    public void setOriginal_freight(float original_freight) {
        this.original_freight = original_freight;
    }

    public String getGoods_toplimit_integral() {
        return goods_toplimit_integral;
    }

    public void setGoods_toplimit_integral(String goods_toplimit_integral) {
        this.goods_toplimit_integral = goods_toplimit_integral;
    }

    public String getShop_integral_rate() {
        return shop_integral_rate;
    }

    public void setShop_integral_rate(String shop_integral_rate) {
        this.shop_integral_rate = shop_integral_rate;
    }

    public String getTeam_goods_money_desc() {
        return team_goods_money_desc;
    }

    public void setTeam_goods_money_desc(String team_goods_money_desc) {
        this.team_goods_money_desc = team_goods_money_desc;
    }

    public String getTeam_goods_money() {
        return team_goods_money;
    }

    public void setTeam_goods_money(String team_goods_money) {
        this.team_goods_money = team_goods_money;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    /**
     * The list is null until setGoods is called. setGoods stores the caller's list reference, so
     * later changes to that list show here.
     */
    private ArrayList<ConfirmOrderGoodsList> goods;

    public ArrayList<ConfirmOrderGoodsList> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<ConfirmOrderGoodsList> goods) {
        this.goods = goods;
    }

    public String getGoods_money() {
        return goods_money;
    }

    public void setGoods_money(String goods_money) {
        this.goods_money = goods_money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isUseIntegral() {
        return isUseIntegral;
    }

    public void setUseIntegral(boolean useIntegral) {
        isUseIntegral = useIntegral;
    }
}
