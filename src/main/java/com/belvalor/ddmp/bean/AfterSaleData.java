/*
 * Plain holder for the after-sale details of an order: status codes and their descriptions, the
 * supplying shop, express data, goods lists, money amounts, timestamps, logistics numbers, reasons
 * and images. Every scalar, including money and times, is kept as a String exactly as set. No
 * method parses, checks or derives anything, and unset fields stay null. Getters return the stored
 * list or array objects themselves, so a caller that changes one changes the bean.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class AfterSaleData {

    /**
     * status, status_return, status_return_before, status_desc and status_return_desc are separate
     * strings. Nothing here keeps a code in step with its description, so a caller that updates
     * one must update the other.
     */
    private String status;
    private String status_desc;
    private SupplyShopBean supply_shop;
    private ExpressBean express;
    /**
     * goods_info and goods hold different element types, GoodsInfoBean and Order_goodsInfo, and
     * are set independently of each other.
     */
    private ArrayList<GoodsInfoBean> goods_info;
    private ArrayList<UmadBean> umad;
    /**
     * examinetime, pt_return_sendtime, returntime and surplus_time are strings in whatever format
     * the producer used. Parse them before comparing or computing with them, and expect null when
     * unset.
     */
    private String examinetime;
    private String pt_return_sendtime;
    private String returntime;
    private String status_return;
    private String logistis_name;
    /**
     * goods_money, return_money and logistics_fee are amounts stored as text. Arithmetic needs
     * them parsed first, and a null value fails parsing.
     */
    private String goods_money;
    private String return_success;
    private String provider_umid;
    private String provider_umopenid;
    private String return_money;
    private String return_goods_type;
    private String return_logistics_no;
    private String return_reason;
    private String return_type;
    private String logistics_fee;
    private String logistic_no;
    private String status_return_before;
    private String order_point;
    private String order_sn;
    private String ac_return_reason;
    private String return_logistics;
    private String return_express_type;
    private ArrayList<Order_goodsInfo> goods;
    private String return_number;
    private String pt_name;
    /**
     * return_fail_reason, return_reason and ac_return_reason are three independent strings;
     * setting one leaves the others as they were.
     */
    private String return_fail_reason;
    /**
     * A plain array; getReturn_img hands out this same array rather than a copy.
     */
    private String[] return_img;
    private String status_return_desc;
    private String company_tell;
    /**
     * company_tell and return_rule_url are plain strings passed through unchanged, with no format
     * check.
     */
    private String return_rule_url;

    public String getGoods_money() {
        return goods_money;
    }

    public void setGoods_money(String goods_money) {
        this.goods_money = goods_money;
    }

    /**
     * Reads logistics_fee. The accessor pair is named Logistic_fee, without the s, so a search for
     * the field name will not find these callers.
     */
    public String getLogistic_fee() {
        return logistics_fee;
    }

    public void setLogistic_fee(String logistics_fee) {
        this.logistics_fee = logistics_fee;
    }

    public String getReturn_success() {
        return return_success;
    }

    public void setReturn_success(String return_success) {
        this.return_success = return_success;
    }

    /**
     * Returns the stored list itself, so adding to it or removing from it changes this bean; the
     * value is null if never set.
     */
    public ArrayList<UmadBean> getUmad() {
        return umad;
    }

    public void setUmad(ArrayList<UmadBean> umad) {
        this.umad = umad;
    }

    public String getCompany_tell() {
        return company_tell;
    }

    public void setCompany_tell(String company_tell) {
        this.company_tell = company_tell;
    }

    public String getPt_name() {
        return pt_name;
    }

    public void setPt_name(String pt_name) {
        this.pt_name = pt_name;
    }

    public ArrayList<Order_goodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<Order_goodsInfo> goods) {
        this.goods = goods;
    }

    public String getSurplus_time() {
        return surplus_time;
    }

    public void setSurplus_time(String surplus_time) {
        this.surplus_time = surplus_time;
    }

    /**
     * Declared after its accessors, which Java allows; it is an ordinary instance field like the
     * others.
     */
    private String surplus_time;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_point() {
        return order_point;
    }

    public void setOrder_point(String order_point) {
        this.order_point = order_point;
    }

    public String getProvider_umid() {
        return provider_umid;
    }

    public void setProvider_umid(String provider_umid) {
        this.provider_umid = provider_umid;
    }

    public String getProvider_umopenid() {
        return provider_umopenid;
    }

    public void setProvider_umopenid(String provider_umopenid) {
        this.provider_umopenid = provider_umopenid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_return() {
        return status_return;
    }

    public void setStatus_return(String status_return) {
        this.status_return = status_return;
    }

    public String getStatus_return_before() {
        return status_return_before;
    }

    public void setStatus_return_before(String status_return_before) {
        this.status_return_before = status_return_before;
    }

    public String getReturn_type() {
        return return_type;
    }

    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }

    public String getReturn_reason() {
        return return_reason;
    }

    public void setReturn_reason(String return_reason) {
        this.return_reason = return_reason;
    }

    public String getReturn_goods_type() {
        return return_goods_type;
    }

    public void setReturn_goods_type(String return_goods_type) {
        this.return_goods_type = return_goods_type;
    }

    public String getReturn_money() {
        return return_money;
    }

    public void setReturn_money(String return_money) {
        this.return_money = return_money;
    }

    public String[] getReturn_img() {
        return return_img;
    }

    public void setReturn_img(String[] return_img) {
        this.return_img = return_img;
    }

    public String getReturn_logistics() {
        return return_logistics;
    }

    public void setReturn_logistics(String return_logistics) {
        this.return_logistics = return_logistics;
    }

    public String getReturn_logistics_no() {
        return return_logistics_no;
    }

    public void setReturn_logistics_no(String return_logistics_no) {
        this.return_logistics_no = return_logistics_no;
    }

    public String getReturn_fail_reason() {
        return return_fail_reason;
    }

    public void setReturn_fail_reason(String return_fail_reason) {
        this.return_fail_reason = return_fail_reason;
    }

    public String getExaminetime() {
        return examinetime;
    }

    public void setExaminetime(String examinetime) {
        this.examinetime = examinetime;
    }

    public String getAc_return_reason() {
        return ac_return_reason;
    }

    public void setAc_return_reason(String ac_return_reason) {
        this.ac_return_reason = ac_return_reason;
    }

    public String getReturntime() {
        return returntime;
    }

    public void setReturntime(String returntime) {
        this.returntime = returntime;
    }

    public String getPt_return_sendtime() {
        return pt_return_sendtime;
    }

    public void setPt_return_sendtime(String pt_return_sendtime) {
        this.pt_return_sendtime = pt_return_sendtime;
    }

    public String getLogistis_name() {
        return logistis_name;
    }

    public void setLogistis_name(String logistis_name) {
        this.logistis_name = logistis_name;
    }

    public String getLogistic_no() {
        return logistic_no;
    }

    public void setLogistic_no(String logistic_no) {
        this.logistic_no = logistic_no;
    }

    public String getReturn_express_type() {
        return return_express_type;
    }

    public void setReturn_express_type(String return_express_type) {
        this.return_express_type = return_express_type;
    }

    public String getReturn_number() {
        return return_number;
    }

    public void setReturn_number(String return_number) {
        this.return_number = return_number;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getStatus_return_desc() {
        return status_return_desc;
    }

    public void setStatus_return_desc(String status_return_desc) {
        this.status_return_desc = status_return_desc;
    }

    public String getReturn_rule_url() {
        return return_rule_url;
    }

    public void setReturn_rule_url(String return_rule_url) {
        this.return_rule_url = return_rule_url;
    }

    public ArrayList<GoodsInfoBean> getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(ArrayList<GoodsInfoBean> goods_info) {
        this.goods_info = goods_info;
    }

    public ExpressBean getExpress() {
        return express;
    }

    public void setExpress(ExpressBean express) {
        this.express = express;
    }

    public SupplyShopBean getSupply_shop() {
        return supply_shop;
    }

    public void setSupply_shop(SupplyShopBean supply_shop) {
        this.supply_shop = supply_shop;
    }
}
