/*
 * Describes one shop in the search results: logo, image, umid, goods count, name and umopenid, all
 * held as strings with plain accessors.
 */
package com.belvalor.ddmp.bean;

/**
 * @description:查询搜索结果的shop
 */
public class BrandAllianceSearchShopBean {
	
	private String logo;
	private String img;
	private String umid;
	private String count_goods;
	private String name;
	private String umopenid;

	/**
	 * keyword is kept apart from the shop fields and has its own accessors. Nothing in this class
	 * links it to the other values or fills it in.
	 */
	private String keyword;
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getUmid() {
		return umid;
	}
	public void setUmid(String umid) {
		this.umid = umid;
	}
	public String getCount_goods() {
		return count_goods;
	}
	public void setCount_goods(String count_goods) {
		this.count_goods = count_goods;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUmopenid() {
		return umopenid;
	}
	public void setUmopenid(String umopenid) {
		this.umopenid = umopenid;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}



}
