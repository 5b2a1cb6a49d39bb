/*
 * Holds a list of SupportGoodsListBean items along with the username and headpic values and the
 * upcount, dwcount and shop_perfect values, all stored as Strings.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class SupportGoodsListData {

	private ArrayList<SupportGoodsListBean> list;
	/**
	 * The counts are text, so parse them before comparing. For example, "9".compareTo("10") is
	 * positive, so a string sort puts 9 after 10.
	 */
	private String upcount;
	private String dwcount;
	private String username;
	private String headpic;
	private String shop_perfect;
	
	public ArrayList<SupportGoodsListBean> getList() {
		return list;
	}

	public void setList(ArrayList<SupportGoodsListBean> list) {
		this.list = list;
	}

	public String getUpcount() {
		return upcount;
	}

	public void setUpcount(String upcount) {
		this.upcount = upcount;
	}

	public String getDwcount() {
		return dwcount;
	}

	public void setDwcount(String dwcount) {
		this.dwcount = dwcount;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public String getShop_perfect() {
		return shop_perfect;
	}

	public void setShop_perfect(String shop_perfect) {
		this.shop_perfect = shop_perfect;
	}

	
}
