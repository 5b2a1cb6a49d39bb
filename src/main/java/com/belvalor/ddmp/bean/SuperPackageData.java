/*
 * Holds a package purchase payload. It has two balance Strings, a list of QuickPayType entries,
 * and the package's own title, price, intro, image, amounts and links, all as Strings. The second
 * group of fields is declared after the first group's accessors, which changes nothing for
 * serialization or access. Each accessor reads or replaces a field without checks.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class SuperPackageData {
	private String svi_blance;
	
	private String free_svi_blance;
	
	/**
	 * paytype is null until set, and getPaytype returns this same list rather than a copy.
	 */
	private ArrayList<QuickPayType> paytype;
	
	public String getSvi_blance() {
		return svi_blance;
	}
	
	public void setSvi_blance(String svi_blance) {
		this.svi_blance = svi_blance;
	}
	
	public String getFree_svi_blance() {
		return free_svi_blance;
	}
	
	public void setFree_svi_blance(String free_svi_blance) {
		this.free_svi_blance = free_svi_blance;
	}
	
	public ArrayList<QuickPayType> getPaytype() {
		return paytype;
	}
	
	public void setPaytype(ArrayList<QuickPayType> paytype) {
		this.paytype = paytype;
	}
	
	private String title;
	private String price;
	private String intro;
	private String img;
	private String gpopenid;
	/**
	 * money and price are separate stored Strings. Nothing here derives one from the other or from
	 * svi.
	 */
	private String money;
	private String svi;
	private String free_svi;
	private String desc;
	/**
	 * pay_type is a single String separate from the paytype list, and setting one does not affect
	 * the other.
	 */
	private String pay_type;
	private String details_url;
	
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
	
	public String getIntro() {
		return intro;
	}
	
	public void setIntro(String intro) {
		this.intro = intro;
	}
	
	public String getImg() {
		return img;
	}
	
	public void setImg(String img) {
		this.img = img;
	}
	
	public String getGpopenid() {
		return gpopenid;
	}
	
	public void setGpopenid(String gpopenid) {
		this.gpopenid = gpopenid;
	}
	
	public String getMoney() {
		return money;
	}
	
	public void setMoney(String money) {
		this.money = money;
	}
	
	public String getSvi() {
		return svi;
	}
	
	public void setSvi(String svi) {
		this.svi = svi;
	}
	
	public String getFree_svi() {
		return free_svi;
	}
	
	public void setFree_svi(String free_svi) {
		this.free_svi = free_svi;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getPay_type() {
		return pay_type;
	}
	
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	
	public String getDetails_url() {
		return details_url;
	}
	
	public void setDetails_url(String details_url) {
		this.details_url = details_url;
	}
}
