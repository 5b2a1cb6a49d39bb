/*
 * Holds per-account values from a login result as plain mutable fields: username and token
 * strings, referral and level strings, red-packet flags, two fee rates and a nested LoginProfiles.
 * No field is validated or converted, so every value except profiles stays a String and each
 * getter returns exactly what was set, or null before any setter runs.
 */
package com.belvalor.ddmp.bean;

public class LoginBase {
	private String username;
	private String access_token;
	private String uskey;
	private String ucopenid;
	private String sharelink;
	private String introducer;
	private String level_id;
	private String level_name;
	/**
	 * The three is_ flags are Strings, not booleans, so callers must compare their text
	 * themselves; nothing here maps them to true or false.
	 */
	private String is_redpacket;
	private String is_get_redpacket;
	private String is_open_redpacket;
	/**
	 * Both rates are stored as text, so any fee arithmetic must parse them and handle a null or
	 * non-numeric value on the caller's side.
	 */
	private String customer_instant_rate;// 即时提现：手续费比率
	private String customer_common_rate; // 普通提现：手续费比率
	/**
	 * Held by reference: getProfiles returns the same object, so edits through it change this
	 * bean's nested state.
	 */
	private LoginProfiles profiles;
	
	/**
	 * Independent of LoginBean's own wap_token field; setting one never updates the other.
	 */
	private String wap_token;
	
	public String getWap_token() {
		return wap_token;
	}

	public void setWap_token(String wap_token) {
		this.wap_token = wap_token;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getUskey() {
		return uskey;
	}

	public void setUskey(String uskey) {
		this.uskey = uskey;
	}

	public String getUcopenid() {
		return ucopenid;
	}

	public void setUcopenid(String ucopenid) {
		this.ucopenid = ucopenid;
	}

	public String getSharelink() {
		return sharelink;
	}

	public void setSharelink(String sharelink) {
		this.sharelink = sharelink;
	}

	public String getLevel_id() {
		return level_id;
	}

	public void setLevel_id(String level_id) {
		this.level_id = level_id;
	}

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public String getIntroducer() {
		return introducer;
	}

	public void setIntroducer(String introducer) {
		this.introducer = introducer;
	}

	public String getIs_redpacket() {
		return is_redpacket;
	}

	public void setIs_redpacket(String is_redpacket) {
		this.is_redpacket = is_redpacket;
	}

	public String getIs_get_redpacket() {
		return is_get_redpacket;
	}

	public void setIs_get_redpacket(String is_get_redpacket) {
		this.is_get_redpacket = is_get_redpacket;
	}

	public String getIs_open_redpacket() {
		return is_open_redpacket;
	}

	public void setIs_open_redpacket(String is_open_redpacket) {
		this.is_open_redpacket = is_open_redpacket;
	}

	public String getCustomer_common_rate() {
		return customer_common_rate;
	}

	public void setCustomer_common_rate(String customer_common_rate) {
		this.customer_common_rate = customer_common_rate;
	}

	public String getCustomer_instant_rate() {
		return customer_instant_rate;
	}

	public void setCustomer_instant_rate(String customer_instant_rate) {
		this.customer_instant_rate = customer_instant_rate;
	}

	public LoginProfiles getProfiles() {
		return profiles;
	}

	public void setProfiles(LoginProfiles profiles) {
		this.profiles = profiles;
	}

}
