/*
 * Collects one whole login result: an isLogin flag, login_key and wap_token, a nested LoginBase, a
 * DDUserInfo, a BarterLoginBean, a card list, and several URL and flag strings. Every accessor is
 * a plain get or set with no copying, checks or defaults, so a field never set reads as null, or
 * as false for isLogin.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class LoginBean {
	/**
	 * 是否登录
	 */
	private boolean isLogin;
	private String login_key;
	/**
	 * Separate from LoginBase's wap_token; the two are never synchronized here.
	 */
	private String wap_token;
	private LoginBase base;
	private DDUserInfo dangdang;
	private BarterLoginBean yigou;
	/**
	 * Held by reference and null until set, so callers iterating it must check for null first.
	 */
	private ArrayList<CardList> card_list;
	private String shop_logo;
	private String website_url;
	/**
	 * if_updata, is_repair and trans_pwd are kept as raw Strings; nothing here interprets their
	 * values.
	 */
	private String if_updata;
	private String is_repair;
	private String trans_pwd;
	private String mac;
	private String stepsSource;
	private String tree_url;
	private String register_url;
	
	/**
	 * scan_fee_url, tree_url and register_url are stored verbatim with no format check.
	 */
	private String scan_fee_url;
	
	
	
	
	public String getScan_fee_url() {
		return scan_fee_url;
	}

	public void setScan_fee_url(String scan_fee_url) {
		this.scan_fee_url = scan_fee_url;
	}

	public String getRegister_url() {
		return register_url;
	}

	public void setRegister_url(String register_url) {
		this.register_url = register_url;
	}

	public String getTree_url() {
		return tree_url;
	}

	public void setTree_url(String tree_url) {
		this.tree_url = tree_url;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public String getLogin_key() {
		return login_key;
	}

	public void setLogin_key(String login_key) {
		this.login_key = login_key;
	}

	public String getWap_token() {
		return wap_token;
	}

	public void setWap_token(String wap_token) {
		this.wap_token = wap_token;
	}

	public String getStepsSource() {
		return stepsSource;
	}

	public void setStepsSource(String stepsSource) {
		this.stepsSource = stepsSource;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getTrans_pwd() {
		return trans_pwd;
	}

	public void setTrans_pwd(String trans_pwd) {
		this.trans_pwd = trans_pwd;
	}

	public String getIs_repair() {
		return is_repair;
	}

	public void setIs_repair(String is_repair) {
		this.is_repair = is_repair;
	}

	public String getShop_logo() {
		return shop_logo;
	}

	public void setShop_logo(String shop_logo) {
		this.shop_logo = shop_logo;
	}

	public String getIf_updata() {
		return if_updata;
	}

	public void setIf_updata(String if_updata) {
		this.if_updata = if_updata;
	}

	public LoginBase getBase() {
		return base;
	}

	public void setBase(LoginBase base) {
		this.base = base;
	}

	public DDUserInfo getDangdang() {
		return dangdang;
	}

	public void setDangdang(DDUserInfo dangdang) {
		this.dangdang = dangdang;
	}

	public BarterLoginBean getYigou() {
		return yigou;
	}

	public void setYigou(BarterLoginBean yigouBean) {
		this.yigou = yigouBean;
	}

	public ArrayList<CardList> getCard_list() {
		return card_list;
	}

	public void setCard_list(ArrayList<CardList> card_list) {
		this.card_list = card_list;
	}

	public String getWebsite_url() {
		return website_url;
	}

	public void setWebsite_url(String website_url) {
		this.website_url = website_url;
	}

}
