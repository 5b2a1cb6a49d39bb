/*
 * Holds order confirmation totals together with a per-shop breakdown as
 * SupportComfirmOrderShopList entries and the available Pay_typeInfo entries. All money and count
 * values are Strings, each set on its own. Nothing here sums the shops into goods_money,
 * logistics_fee or order_money.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class SupportConfirmOrderData{
	
	private String goods_money;
	private String num;
	private String logistics_fee;
	private String is_cart;
	private String order_money;
	private String order_money_desc;
	private String oaid;
	/**
	 * real_money and order_money are separate stored values. Neither is computed from the other or
	 * from logistics_fee.
	 */
	private String real_money;
	/**
	 * Both lists stay null until set, and their getters return the stored lists themselves, so any
	 * edits affect this object.
	 */
	private ArrayList<SupportComfirmOrderShopList> shop;
	private ArrayList<Pay_typeInfo> paytype ;
	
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
	public String getLogistics_fee() {
		return logistics_fee;
	}
	public void setLogistics_fee(String logistics_fee) {
		this.logistics_fee = logistics_fee;
	}
	public String getIs_cart() {
		return is_cart;
	}
	public void setIs_cart(String is_cart) {
		this.is_cart = is_cart;
	}
	public String getOaid() {
		return oaid;
	}
	public void setOaid(String oaid) {
		this.oaid = oaid;
	}
	public String getOrder_money() {
		return order_money;
	}
	public void setOrder_money(String order_money) {
		this.order_money = order_money;
	}
	public String getOrder_money_desc() {
		return order_money_desc;
	}
	public void setOrder_money_desc(String order_money_desc) {
		this.order_money_desc = order_money_desc;
	}
	public String getReal_money() {
		return real_money;
	}
	public void setReal_money(String real_money) {
		this.real_money = real_money;
	}
	public ArrayList<SupportComfirmOrderShopList> getShop() {
		return shop;
	}
	public void setShop(ArrayList<SupportComfirmOrderShopList> shop) {
		this.shop = shop;
	}
	public ArrayList<Pay_typeInfo> getPaytype() {
		return paytype;
	}
	public void setPaytype(ArrayList<Pay_typeInfo> paytype) {
		this.paytype = paytype;
	}
		
}
