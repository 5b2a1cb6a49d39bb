/*
 * Holds one order's detail. It covers amounts, consignee contact and address, message, delivery
 * details, status texts, timestamps and service contacts, plus nested goods lines, payment types,
 * team, supplier shop and express objects. Every member is a plain getter and setter pair with no
 * validation or derived values. Any total, formatted address or status decision therefore has to
 * be computed by the caller from these raw fields.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * function:订单详情Bean
 */
public class OrderShopData {
    private String order_sn;//订单编号
    /**
     * Amounts here are strings, so sums or comparisons require parsing. A field never set is null,
     * which makes parsing fail.
     */
    private String pay_money;//实付款
    private String goods_money;//商品总价格
    private String offset_money;//折让金额
    private String order_point; //可积分
    /**
     * The consignee address is split over province, city, area and address. A full address is
     * whatever the caller joins from these four, and any of them may be null.
     */
    private String name;//收货人
    private String mobile;//收货人手机号
    private String province;//收货人地址
    private String city;//收货人地址
    private String area;//收货人地址
    private String address;//收货人地址
    private String message;//留言
    private String logistics_name;//配送
    /**
     * The fee is a string like the other amounts, so any sum that includes it needs parsing first.
     */
    private String logistics_fee;//镖费
    private String logistics_no;//配送单号
    /**
     * status holds the state as a string, while status_desc carries the text to show for it. The
     * class keeps no link between them, so setting one leaves the other unchanged.
     */
    private String status;//订单状态
    private String status_desc;//订单状态描述
    /**
     * As an int this reads 0 when never set, which the scale in the comment gives as the
     * already-commented value. The string fields stay null instead.
     */
    private int status_comment; //评论状态 ：1：未点评 0：已点评
    private String money;//订单合计
    /**
     * Timestamps are kept as strings in whatever format was set; nothing here parses or orders
     * them.
     */
    private String addtime;//下单时间
    private String paytime;//付款时间
    private String pt_name;//支付方式
    private String finishtime;//成交时间
    /**
     * Callers test this field for null rather than for a particular value.
     */
    private String status_send;//存在表示物流状态
    /**
     * This is set independently of status; nothing here keeps the two return-related fields in
     * step with it.
     */
    private String status_return; //退货状态索引
    private String seller_status_desc; //退货状态信息
    /**
     * Stored as a string like the others; this class does no time arithmetic on it.
     */
    private String surplusTime;
    /**
     * Service contacts are plain strings, null until set.
     */
    private String service_qq;
    private String service_mobile;

    /**
     * Nested collections and objects are stored and returned as the same references. A null list
     * means none was set, which is distinct from an empty list.
     */
    private ArrayList<Order_goodsInfo> goods;
    private ArrayList<Pay_typeInfo> paytype;
    private OrderTeamInfo team_info;
    private OrderSupplyShop supply_shop;
    private OrderExpress express ;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getGoods_money() {
        return goods_money;
    }

    public void setGoods_money(String goods_money) {
        this.goods_money = goods_money;
    }

    public String getOffset_money() {
        return offset_money;
    }

    public void setOffset_money(String offset_money) {
        this.offset_money = offset_money;
    }

    public String getOrder_point() {
        return order_point;
    }

    public void setOrder_point(String order_point) {
        this.order_point = order_point;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<Order_goodsInfo> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<Order_goodsInfo> goods) {
        this.goods = goods;
    }

    public String getLogistics_name() {
        return logistics_name;
    }

    public void setLogistics_name(String logistics_name) {
        this.logistics_name = logistics_name;
    }

    public String getLogistics_fee() {
        return logistics_fee;
    }

    public void setLogistics_fee(String logistics_fee) {
        this.logistics_fee = logistics_fee;
    }

    public String getLogistics_no() {
        return logistics_no;
    }

    public void setLogistics_no(String logistics_no) {
        this.logistics_no = logistics_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public int getStatus_comment() {
        return status_comment;
    }

    public void setStatus_comment(int status_comment) {
        this.status_comment = status_comment;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getPt_name() {
        return pt_name;
    }

    public void setPt_name(String pt_name) {
        this.pt_name = pt_name;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStatus_send() {
        return status_send;
    }

    public void setStatus_send(String status_send) {
        this.status_send = status_send;
    }

    public ArrayList<Pay_typeInfo> getPaytype() {
        return paytype;
    }

    public void setPaytype(ArrayList<Pay_typeInfo> paytype) {
        this.paytype = paytype;
    }

    public OrderSupplyShop getSupply_shop () {
        return supply_shop;
    }

    public void setSupply_shop (OrderSupplyShop supply_shop) {
        this.supply_shop = supply_shop;
    }

    public OrderTeamInfo getTeam_info () {
        return team_info;
    }

    public void setTeam_info (OrderTeamInfo team_info) {
        this.team_info = team_info;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }

    public String getService_qq() {
        return service_qq;
    }

    public void setService_qq(String service_qq) {
        this.service_qq = service_qq;
    }

    public String getService_mobile() {
        return service_mobile;
    }

    public void setService_mobile(String service_mobile) {
        this.service_mobile = service_mobile;
    }

    public OrderExpress getExpress() {
        return express;
    }

    public void setExpress(OrderExpress express) {
        this.express = express;
    }

    public String getSeller_status_desc () {
        return seller_status_desc;
    }

    public String getStatus_return() {
        return status_return;
    }

    public void setSeller_status_desc (String seller_status_desc) {
        this.seller_status_desc = seller_status_desc;
    }

    public void setStatus_return(String status_return) {
        this.status_return = status_return;
    }
}
