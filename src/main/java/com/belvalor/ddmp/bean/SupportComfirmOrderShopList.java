/*
 * Groups one shop's part of an order confirmation: the shop's id and name, count and money values
 * as Strings, and its SupportConfirmOrderGoodsList items. Accessors only store or return values,
 * so nothing is recomputed when goods or freight change.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class SupportComfirmOrderShopList {
	
	private String num;
	private String shop_id;
	private String freight;
	private String goods_money;
	private String goods_money_desc;
	/**
	 * total is stored, not derived. Nothing checks it against goods_money plus freight, so all
	 * three must be set together to stay in agreement.
	 */
	private String total;
	private String shop_name;
	/**
	 * The goods list is null until set, and getGoods hands back this same list rather than a copy.
	 */
	private ArrayList<SupportConfirmOrderGoodsList> goods;
	
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public String getGoods_money() {
		return goods_money;
	}
	public void setGoods_money(String goods_money) {
		this.goods_money = goods_money;
	}
	public String getGoods_money_desc() {
		return goods_money_desc;
	}
	public void setGoods_money_desc(String goods_money_desc) {
		this.goods_money_desc = goods_money_desc;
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
	public ArrayList<SupportConfirmOrderGoodsList> getGoods() {
		return goods;
	}
	public void setGoods(ArrayList<SupportConfirmOrderGoodsList> goods) {
		this.goods = goods;
	}
	
}
