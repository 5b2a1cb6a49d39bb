/*
 * Carries one order's summary: identity, amounts, buyer contact, shipping, review, return and
 * refund states, group-buy progress, supplier and the goods in it. Each field is a private value
 * with a plain getter and setter and no checks. Any field stays null until set, or 0 for the two
 * int fields. Amounts and most status codes are kept as strings, so callers must parse them before
 * any arithmetic or numeric comparison.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class Order_ShopbaseInfo {
    private String order_sn;
    /**
     * Kept as text. Double.parseDouble throws on empty or non-numeric text, so check the value
     * before summing amounts such as this, logistics_fee, return_money or now_pay_money.
     */
    private String pay_money;
    private String name;
    private String mobile;  //收货人手机号
    private String logistics_fee;  //运费
    private String status;
    private String status_send;
    /**
     * status_comment and is_refund are the only int fields here. They read 0 when never set, so an
     * unset value looks the same as an explicit 0.
     */
    private int status_comment;
    private String status_return;
    private String status_return_desc;
    private String status_receive;
    private String refund_money_status;
    private String addtime;
    /**
     * Null until setGoods is called, so check it before iterating or reading its size.
     */
    private ArrayList<Order_goodsInfo> goods;
    private String is_send;     //是否需要快递  “0”“1”
    /**
     * Stored as an int, so test it against the numbers 1 and 0 rather than against strings.
     */
    private int is_refund;  //能退款为“1”   不能为“0”
    private String logistics_name;  //快递公司
    private String logistics_no;    //快递单号
    private String return_money;        //退款金额
    private String status_desc;
    private String is_team;     //“0”不显示 只参团不开团   “1”显示只开团 不参团
    private String status_team;     //1--拼团进行中，2--拼团已成功，3--拼团已失败
    private String is_person;       //是否显示单独购买按钮 ,1显示，0--不显示
    /**
     * Held as text, so parse it before comparing it with 0.
     */
    private String team_need;       //还差多少人 , status_team==1的时候大于0
    private String provider_umopenid;       //供应商
    /**
     * A nested object rather than a string like provider_umopenid. It stays null until
     * setSupply_shop runs, so guard before reading its members.
     */
    private OrderSupplyShop supply_shop;    //多供应商
    private String refund_money_type;       //退款方式  0原路退，1人为退
    private String now_pay_money;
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

    public String getLogistics_fee() {
        return logistics_fee;
    }

    public void setLogistics_fee(String logistics_fee) {
        this.logistics_fee = logistics_fee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_send() {
        return status_send;
    }

    public void setStatus_send(String status_send) {
        this.status_send = status_send;
    }

    public int getStatus_comment() {
        return status_comment;
    }

    public void setStatus_comment(int status_comment) {
        this.status_comment = status_comment;
    }

    public String getStatus_return() {
        return status_return;
    }

    public void setStatus_return(String status_return) {
        this.status_return = status_return;
    }

    public String getStatus_return_desc() {
        return status_return_desc;
    }

    public void setStatus_return_desc(String status_return_desc) {
        this.status_return_desc = status_return_desc;
    }

    public String getStatus_receive() {
        return status_receive;
    }

    public void setStatus_receive(String status_receive) {
        this.status_receive = status_receive;
    }

    public String getRefund_money_status() {
        return refund_money_status;
    }

    public void setRefund_money_status(String refund_money_status) {
        this.refund_money_status = refund_money_status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public ArrayList<Order_goodsInfo> getGoods() {
        // Returns the stored list itself, so a caller that adds or removes goods changes this
        // order's list.
        return goods;
    }

    public void setGoods(ArrayList<Order_goodsInfo> goods) {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // up here.
        this.goods = goods;
    }

    public String getIs_send() {
        return is_send;
    }

    public void setIs_send(String is_send) {
        this.is_send = is_send;
    }

    /**
     * Returns 0 both for an order explicitly marked 0 and for one where the value was never set.
     */
    public int getIs_refund() {
        return is_refund;
    }

    public void setIs_refund(int is_refund) {
        this.is_refund = is_refund;
    }

    public String getLogistics_name() {
        return logistics_name;
    }

    public void setLogistics_name(String logistics_name) {
        this.logistics_name = logistics_name;
    }

    public String getLogistics_no() {
        return logistics_no;
    }

    public void setLogistics_no(String logistics_no) {
        this.logistics_no = logistics_no;
    }

    public String getReturn_money() {
        return return_money;
    }

    public void setReturn_money(String return_money) {
        this.return_money = return_money;
    }


    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getIs_team() {
        return is_team;
    }

    public void setIs_team(String is_team) {
        this.is_team = is_team;
    }

    public String getStatus_team() {
        return status_team;
    }

    public void setStatus_team(String status_team) {
        this.status_team = status_team;
    }

    public String getIs_person() {
        return is_person;
    }

    public void setIs_person(String is_person) {
        this.is_person = is_person;
    }

    public String getTeam_need() {
        return team_need;
    }

    public void setTeam_need(String team_need) {
        this.team_need = team_need;
    }

    public String getProvider_umopenid() {
        return provider_umopenid;
    }

    public void setProvider_umopenid(String provider_umopenid) {
        this.provider_umopenid = provider_umopenid;
    }

    public OrderSupplyShop getSupply_shop() {
        // May return null; callers must check it before reading supplier details.
        return supply_shop;
    }

    public void setSupply_shop(OrderSupplyShop supply_shop) {
        this.supply_shop = supply_shop;
    }

    public String getRefund_money_type() {
        return refund_money_type;
    }

    public void setRefund_money_type(String refund_money_type) {
        this.refund_money_type = refund_money_type;
    }

    public String getNow_pay_money() {
        return now_pay_money;
    }

    public void setNow_pay_money(String now_pay_money) {
        this.now_pay_money = now_pay_money;
    }

}
