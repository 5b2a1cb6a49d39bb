package com.belvalor.ddmp.bean;

public class QueryUserInfoData {
	private String area;
	/**
	 * A string flag, so compare it as text rather than as a boolean.
	 */
	private String is_vip;
	private String vip_end;
	public String getArea() {
		return area;
	}
	public String getIs_vip() {
		return is_vip;
	}
	public String getVip_end() {
		return vip_end;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}
	public void setVip_end(String vip_end) {
		this.vip_end = vip_end;
	}
	
}
