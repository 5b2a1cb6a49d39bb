/*
 * Holds one value inside a GoodsSpecinfo.spec_list: an id, an openid string, the value text and
 * two image strings. Each is a String that stays null until set.
 */
package com.belvalor.ddmp.bean;

public class GoodsSpeclist {
	private String spec_value_id;
	private String spec_value_openid;
	/**
	 * Kept apart from spec_value_id and spec_value_openid. Nothing here ties the three together,
	 * so matching on one checks nothing about the others.
	 */
	private String spec_value_value;
	private String spec_value_img;
	private String spec_value_product_img;

	public String getSpec_value_id() {
		return spec_value_id;
	}

	public void setSpec_value_id(String spec_value_id) {
		this.spec_value_id = spec_value_id;
	}

	public String getSpec_value_openid() {
		return spec_value_openid;
	}

	public void setSpec_value_openid(String spec_value_openid) {
		this.spec_value_openid = spec_value_openid;
	}

	public String getSpec_value_value() {
		return spec_value_value;
	}

	public void setSpec_value_value(String spec_value_value) {
		this.spec_value_value = spec_value_value;
	}

	public String getSpec_value_img() {
		return spec_value_img;
	}

	public void setSpec_value_img(String spec_value_img) {
		this.spec_value_img = spec_value_img;
	}

	public String getSpec_value_product_img() {
		return spec_value_product_img;
	}

	public void setSpec_value_product_img(String spec_value_product_img) {
		this.spec_value_product_img = spec_value_product_img;
	}
}
