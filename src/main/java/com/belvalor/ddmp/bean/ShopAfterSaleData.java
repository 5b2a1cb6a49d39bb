/*
 * Holds one after-sale record as a plain mutable bean. Every scalar is kept as a String, including
 * amounts and timestamps. Nested parts come as SupplyShopBean, ExpressBean, two ShopUmad objects,
 * a list of Order_goodsInfo and a list of image strings. There is no logic: each getter returns
 * the stored reference and each setter replaces it, so nothing is validated, defaulted or copied.
 * ShopAfterSaleInfo carries one instance as its data field. Any field that was never set stays
 * null, so callers must null-check before use.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ShopAfterSaleData {
	private String by_username;
	private String return_type;
	private String return_reason;
	/**
	 * return_money is text, not a number. Parse it before doing arithmetic, and handle null or
	 * unparsable values, because neither this class nor its setter checks them.
	 */
	private String return_money;

	private String reason_desc;
	private String return_number;
	/**
	 * Image entries are held as a list of Strings. The field has no initializer, so it is null,
	 * not an empty list, until setReturn_img is called.
	 */
	private ArrayList<String> return_img;
	private String pt_name;
	/**
	 * status_return_before and status_return are independent fields. No code here keeps them
	 * consistent or records a change from one to the other.
	 */
	private String status_return_before;
	private String status_desc; // 订单流程状态
	private String status_return_desc; // 订单详情和售后单状态

	private String status_return;
	/**
	 * These time fields, and surplus_time below, are plain Strings with no enforced format. Any
	 * ordering or countdown logic must parse them first.
	 */
	private String returntime;
	private String examinetime;
	private String return_sendtime;
	private String refundtime;
	private String surplus_time;
	private String after_sales_desc;

	private String company_tell;

	private String logistics_name;
	private String logistics_no;
	private String return_logistics_name;
	private String return_logistics_no;
	private String return_fail_reason;
	
	private String return_rule_url;
	private String seller_return_rule_url;
	/**
	 * Nested objects stay null until set and are held by reference. Changes made through the
	 * object a getter returns therefore show up in this record.
	 */
	private SupplyShopBean supply_shop;
	private ArrayList<Order_goodsInfo> goods;
	private ExpressBean express;
	private String seller_status_desc;
	private String return_express_type;
	private String return_success;
	/**
	 * umad and ucad share the ShopUmad type but are separate references. Setting one leaves the
	 * other untouched.
	 */
	private ShopUmad umad;
	private ShopUmad ucad;
	private String message;
	/**
	 * logistics_fee and goods_money are stored Strings in their own right. Nothing here derives
	 * them from return_money or from the goods list.
	 */
	private String logistics_fee;
	private String goods_money;

	
	public String getReturn_express_type() {
		return return_express_type;
	}

	public void setReturn_express_type(String return_express_type) {
		this.return_express_type = return_express_type;
	}

	public String getStatus_return() {
		return status_return;
	}

	public void setStatus_return(String status_return) {
		this.status_return = status_return;
	}

	public String getSeller_status_desc() {
		return seller_status_desc;
	}

	public void setSeller_status_desc(String seller_status_desc) {
		this.seller_status_desc = seller_status_desc;
	}
	
	public String getReturntime() {
		return returntime;
	}

	public void setReturntime(String returntime) {
		this.returntime = returntime;
	}

	public String getExaminetime() {
		return examinetime;
	}

	public void setExaminetime(String examinetime) {
		this.examinetime = examinetime;
	}

	public String getReturn_sendtime() {
		return return_sendtime;
	}

	public void setReturn_sendtime(String return_sendtime) {
		this.return_sendtime = return_sendtime;
	}

	public String getRefundtime() {
		return refundtime;
	}

	public void setRefundtime(String refundtime) {
		this.refundtime = refundtime;
	}

	public String getSurplus_time() {
		return surplus_time;
	}

	public void setSurplus_time(String surplus_time) {
		this.surplus_time = surplus_time;
	}

	public String getReturn_rule_url() {
		return return_rule_url;
	}

	public void setReturn_rule_url(String return_rule_url) {
		this.return_rule_url = return_rule_url;
	}

	public String getSeller_return_rule_url() {
		return seller_return_rule_url;
	}

	public void setSeller_return_rule_url(String seller_return_rule_url) {
		this.seller_return_rule_url = seller_return_rule_url;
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

	/**
	 * Returns the live list, not a copy. Adding or removing items through it changes this bean,
	 * and it is null if never set.
	 */
	public ArrayList<Order_goodsInfo> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<Order_goodsInfo> goods) {
		this.goods = goods;
	}

	public String getBy_username() {
		return by_username;
	}

	public void setBy_username(String by_username) {
		this.by_username = by_username;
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

	public String getReturn_money() {
		return return_money;
	}

	public void setReturn_money(String return_money) {
		this.return_money = return_money;
	}

	public String getReason_desc() {
		return reason_desc;
	}

	public void setReason_desc(String reason_desc) {
		this.reason_desc = reason_desc;
	}

	public String getReturn_number() {
		return return_number;
	}

	public void setReturn_number(String return_number) {
		this.return_number = return_number;
	}

	public ArrayList<String> getReturn_img() {
		return return_img;
	}

	public void setReturn_img(ArrayList<String> return_img) {
		this.return_img = return_img;
	}

	public String getPt_name() {
		return pt_name;
	}

	public void setPt_name(String pt_name) {
		this.pt_name = pt_name;
	}

	public String getStatus_return_before() {
		return status_return_before;
	}

	public void setStatus_return_before(String status_return_before) {
		this.status_return_before = status_return_before;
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

	public String getAfter_sales_desc() {
		return after_sales_desc;
	}

	public void setAfter_sales_desc(String after_sales_desc) {
		this.after_sales_desc = after_sales_desc;
	}

	public String getCompany_tell() {
		return company_tell;
	}

	public void setCompany_tell(String company_tell) {
		this.company_tell = company_tell;
	}

	public String getReturn_success() {
		return return_success;
	}

	public void setReturn_success(String return_success) {
		this.return_success = return_success;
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

	public String getReturn_logistics_name() {
		return return_logistics_name;
	}

	public void setReturn_logistics_name(String return_logistics_name) {
		this.return_logistics_name = return_logistics_name;
	}

	public String getReturn_logistics_no() {
		return return_logistics_no;
	}

	public void setReturn_logistics_no(String return_logistics_no) {
		this.return_logistics_no = return_logistics_no;
	}

	public ShopUmad getUmad() {
		return umad;
	}

	public void setUmad(ShopUmad umad) {
		this.umad = umad;
	}

	public ShopUmad getUcad() {
		return ucad;
	}

	public void setUcad(ShopUmad ucad) {
		this.ucad = ucad;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getReturn_fail_reason() {
		return return_fail_reason;
	}

	public void setReturn_fail_reason(String return_fail_reason) {
		this.return_fail_reason = return_fail_reason;
	}

	public String getLogistics_fee() {
		return logistics_fee;
	}

	public void setLogistics_fee(String logistics_fee) {
		this.logistics_fee = logistics_fee;
	}

	public String getGoods_money() {
		return goods_money;
	}

	public void setGoods_money(String goods_money) {
		this.goods_money = goods_money;
	}
	
}
