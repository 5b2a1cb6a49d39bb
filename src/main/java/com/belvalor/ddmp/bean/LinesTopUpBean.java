/*
 * Holds desc, web_url, city_id, money and province_id strings plus a list of PayMethod entries.
 * Each has a plain getter and setter with no checks, copying or defaults, so an unset field reads
 * as null.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class LinesTopUpBean {
	private String desc;
	private String web_url;
	private String city_id;
	/**
	 * money is kept as text, so a caller doing arithmetic must parse it and handle a null or
	 * non-numeric value itself.
	 */
	private String money;
	private String province_id;
	/**
	 * The list is held by reference, so getPay_method returns the same ArrayList and changes made
	 * to it show through this bean.
	 */
	private ArrayList<PayMethod> pay_method;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getWeb_url() {
		return web_url;
	}

	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getMoney() {
		return money;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public ArrayList<PayMethod> getPay_method() {
		return pay_method;
	}

	public void setPay_method(ArrayList<PayMethod> pay_method) {
		this.pay_method = pay_method;
	}
}
