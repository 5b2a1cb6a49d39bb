/*
 * Holds one goods entry as eleven String fields, each set and read through its accessor without
 * checks or defaults.
 */
package com.belvalor.ddmp.bean;

/**
 * @Description: 选购/商品分类
 */
public class GuohuoList {
	/**
	 * gopenid and id are separate strings, and nothing here derives one from the other.
	 */
	private String gopenid;
	private String title;
	private String integral;
	private String img;
	/**
	 * goods_url and web_goods_url are independent. Setting one leaves the other as it was,
	 * possibly null.
	 */
	private String goods_url;
	private String agent_price;
	private String agent_num;
	/**
	 * price and agent_price are text, unlike GoodsData's float price, so arithmetic needs a parse,
	 * which throws on null or non-numeric input.
	 */
	private String price;
	private String return_integral;
	private String web_goods_url;
	private String id;

	/**
	 * The two fields declared last have their accessors first. This order has no effect on
	 * behavior.
	 */
	public String getWeb_goods_url() {
		return web_goods_url;
	}

	public void setWeb_goods_url(String web_goods_url) {
		this.web_goods_url = web_goods_url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getGoods_url() {
		return goods_url;
	}

	public void setGoods_url(String goods_url) {
		this.goods_url = goods_url;
	}

	public String getAgent_price() {
		return agent_price;
	}

	public void setAgent_price(String agent_price) {
		this.agent_price = agent_price;
	}

	public String getAgent_num() {
		return agent_num;
	}

	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getReturn_integral() {
		return return_integral;
	}

	public void setReturn_integral(String return_integral) {
		this.return_integral = return_integral;
	}
}
