/*
 * Holds three String values, history_limit, remind_limit and web_url, behind plain getters and
 * setters. Nothing is parsed or checked, so the limits stay text and an unset field reads as null.
 */
package com.belvalor.ddmp.bean;

public class LinesInfoBean {
	private String history_limit;
	private String remind_limit;
	private String web_url;

	public String getHistory_limit() {
		return history_limit;
	}

	public void setHistory_limit(String history_limit) {
		this.history_limit = history_limit;
	}

	public String getRemind_limit() {
		return remind_limit;
	}

	public void setRemind_limit(String remind_limit) {
		this.remind_limit = remind_limit;
	}

	public String getWeb_url() {
		return web_url;
	}

	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}
}
