/*
 * Holds three strings, total, usable and web_url. Each is null until set, and the plain accessors
 * apply no checks.
 */
package com.belvalor.ddmp.bean;

public class RechargeCardIndexData {
	private String total;
	private String usable;
	private String web_url;

	public String getTotal() {
		return total;
	}

	public String getUsable() {
		return usable;
	}

	public String getWeb_url() {
		return web_url;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setUsable(String usable) {
		this.usable = usable;
	}

	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}
}
