/*
 * Describes one goods record as a flat data holder with nested parts. product holds GoodsProduct
 * entries. gid leads to spec_info, whose GoodsSpecinfo items each carry a spec_list of
 * GoodsSpeclist values. gcid holds a GoodsGcid and gtid a list of GoodsGtid. Accessors only store
 * and return fields, and nothing checks values or keeps fields consistent with each other. Prices,
 * stock and counts are mostly text, while price is a float and agent_state an int, so those two
 * read as 0 rather than null when never set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class GoodsData {
	private String umopenid;
	private String gopenid;
	private String title;
	/**
	 * market_price and cost_price are text while price below is a float, so comparing them needs a
	 * parse first. A null or non-numeric string makes Float.parseFloat throw.
	 */
	private String market_price;
	/**
	 * A primitive float, so an absent value reads as 0.0f and cannot be told apart from a real
	 * zero. A decimal such as 19.9 is stored only approximately.
	 */
	private float price;
	private String cost_price;
	private String marketable;
	private String uptime;
	private String proxy_rate;
	private String commission_rate;
	private String postage;
	/**
	 * sales_num, stock and warning_stock are strings with no default, unlike GoodListBean's
	 * getters, which swap null for "0".
	 */
	private String sales_num;
	private String stock;
	private String warning_stock;
	private String img;
	private String img_thumb;
	private String slide_img;
	private String spec_type;
	private String comments_count;
	private String bn;
	private String update_time;
	/**
	 * getProduct returns this same list, not a copy, so edits made through the getter change the
	 * record. The field is null until set.
	 */
	private ArrayList<GoodsProduct> product;
	private String integral;
	private String integral_type;
	private String intro;
	private String shareurl;
	/**
	 * A primitive int that defaults to 0 when never assigned. Nothing in this class gives meaning
	 * to particular values.
	 */
	private int agent_state;
	/**
	 * Kept as text. Null means it was never set, since no getter here supplies a default.
	 */
	private String min_buy_num;
	private String special_type;

	/**
	 * The fields from here to add_time are declared after the rest but are read and written the
	 * same way. Their accessors are listed first.
	 */
	private String gcopenid;
	private String gtopenid;
	private String proxy_umopenid;
	private String proxy_type;
	/**
	 * gid and gcid are single nested objects, while gtid is a list. Any of the three may be null
	 * when not set.
	 */
	private GoodsGid gid;
	private GoodsGcid gcid;
	/**
	 * getGtid returns this live list, so a caller's changes show up in the record.
	 */
	private ArrayList<GoodsGtid> gtid;
	private String add_time;

	public String getUmopenid() {
		return umopenid;
	}

	public void setUmopenid(String umopenid) {
		this.umopenid = umopenid;
	}

	public String getGcopenid() {
		return gcopenid;
	}

	public void setGcopenid(String gcopenid) {
		this.gcopenid = gcopenid;
	}

	public String getGtopenid() {
		return gtopenid;
	}

	public void setGtopenid(String gtopenid) {
		this.gtopenid = gtopenid;
	}

	public String getProxy_umopenid() {
		return proxy_umopenid;
	}

	public void setProxy_umopenid(String proxy_umopenid) {
		this.proxy_umopenid = proxy_umopenid;
	}

	public String getProxy_type() {
		return proxy_type;
	}

	public void setProxy_type(String proxy_type) {
		this.proxy_type = proxy_type;
	}

	public GoodsGid getGid() {
		return gid;
	}

	public void setGid(GoodsGid gid) {
		this.gid = gid;
	}

	public GoodsGcid getGcid() {
		return gcid;
	}

	public void setGcid(GoodsGcid gcid) {
		this.gcid = gcid;
	}

	public ArrayList<GoodsGtid> getGtid() {
		return gtid;
	}

	public void setGtid(ArrayList<GoodsGtid> gtid) {
		this.gtid = gtid;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getGopenid() {
		return gopenid;
	}

	public void setGopenid(String gopenid) {
		this.gopenid = gopenid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	/**
	 * Returns the stored float as is, with no rounding or formatting.
	 */
	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getCost_price() {
		return cost_price;
	}

	public void setCost_price(String cost_price) {
		this.cost_price = cost_price;
	}

	public String getMarketable() {
		return marketable;
	}

	public void setMarketable(String marketable) {
		this.marketable = marketable;
	}

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	public String getProxy_rate() {
		return proxy_rate;
	}

	public void setProxy_rate(String proxy_rate) {
		this.proxy_rate = proxy_rate;
	}

	public String getCommission_rate() {
		return commission_rate;
	}

	public void setCommission_rate(String commission_rate) {
		this.commission_rate = commission_rate;
	}

	public String getPostage() {
		return postage;
	}

	public void setPostage(String postage) {
		this.postage = postage;
	}

	public String getSales_num() {
		return sales_num;
	}

	public void setSales_num(String sales_num) {
		this.sales_num = sales_num;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getWarning_stock() {
		return warning_stock;
	}

	public void setWarning_stock(String warning_stock) {
		this.warning_stock = warning_stock;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg_thumb() {
		return img_thumb;
	}

	public void setImg_thumb(String img_thumb) {
		this.img_thumb = img_thumb;
	}

	public String getSlide_img() {
		return slide_img;
	}

	public void setSlide_img(String slide_img) {
		this.slide_img = slide_img;
	}

	public String getSpec_type() {
		return spec_type;
	}

	public void setSpec_type(String spec_type) {
		this.spec_type = spec_type;
	}

	public String getComments_count() {
		return comments_count;
	}

	public void setComments_count(String comments_count) {
		this.comments_count = comments_count;
	}

	public String getBn() {
		return bn;
	}

	public void setBn(String bn) {
		this.bn = bn;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public ArrayList<GoodsProduct> getProduct() {
		return product;
	}

	public void setProduct(ArrayList<GoodsProduct> product) {
		this.product = product;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getIntegral_type() {
		return integral_type;
	}

	public void setIntegral_type(String integral_type) {
		this.integral_type = integral_type;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public int getAgent_state() {
		return agent_state;
	}

	public void setAgent_state(int agent_state) {
		this.agent_state = agent_state;
	}

	public String getMin_buy_num() {
		return min_buy_num;
	}

	public void setMin_buy_num(String min_buy_num) {
		this.min_buy_num = min_buy_num;
	}

	public String getSpecial_type() {
		return special_type;
	}

	public void setSpecial_type(String special_type) {
		this.special_type = special_type;
	}
}
