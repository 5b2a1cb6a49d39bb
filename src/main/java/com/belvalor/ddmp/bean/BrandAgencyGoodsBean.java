/*
 * Describes one brand-agency goods entry: brand name and logo, goods codes, image, title, prices,
 * a page link and an agent count. Each field has one getter and one setter and no other logic.
 */
package com.belvalor.ddmp.bean;

/**
 * @description:品牌代理商品
 */
public class BrandAgencyGoodsBean {
	/* 品牌名称 */
	private String company_name;
	/* 商品数量 */
	private String goods_num;
	/* 商品代码 */
	private String gopenid;
	/* 商品图片 */
	private String img;
	/* 商品名称 */
	private String title;
	/* 价格 */
	private String price;
	/* 市场价 */
	private String market_price;
	/* h5地址 */
	private String goods_url;
	/* 代理人数 */
	private String agent_num;
	/**
	 * is_choose is the only int field. Every other value, including counts and both prices, is a
	 * String, so any comparison or arithmetic on them needs parsing first. Nothing here checks
	 * that the strings are numeric or non-null.
	 */
	private int is_choose;
	private String umopenid;
	/* 品牌图标 */
	private String logo;
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getUmopenid() {
		return umopenid;
	}
	public void setUmopenid(String umopenid) {
		this.umopenid = umopenid;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getGoods_num() {
		return goods_num;
	}
	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}
	public String getGopenid() {
		return gopenid;
	}
	public void setGopenid(String gopenid) {
		this.gopenid = gopenid;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getGoods_url() {
		return goods_url;
	}
	public void setGoods_url(String goods_url) {
		this.goods_url = goods_url;
	}
	public String getAgent_num() {
		return agent_num;
	}
	public void setAgent_num(String agent_num) {
		this.agent_num = agent_num;
	}
	public int getIs_choose() {
		return is_choose;
	}
	public void setIs_choose(int is_choose) {
		this.is_choose = is_choose;
	}
	public String getMarket_price() {
		return market_price;
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

}
