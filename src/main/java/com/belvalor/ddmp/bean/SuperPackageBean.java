/*
 * One selectable package option, with price and svi held as Strings. isSelected is a boxed Boolean
 * that starts false. After setSelected(null), any caller that unboxes isSelected() into a boolean
 * throws a NullPointerException.
 */
package com.belvalor.ddmp.bean;

public class SuperPackageBean {
	private Boolean isSelected = false;
	private String gpopenid;
	private String price;
	private String svi;
	private String desc;
	
	public Boolean isSelected() {
		return isSelected;
	}
	
	public void setSelected(Boolean selected) {
		isSelected = selected;
	}
	
	public String getGpopenid() {
		return gpopenid;
	}
	
	public void setGpopenid(String gpopenid) {
		this.gpopenid = gpopenid;
	}
	
	public String getPrice() {
		return price;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getSvi() {
		return svi;
	}
	
	public void setSvi(String svi) {
		this.svi = svi;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
