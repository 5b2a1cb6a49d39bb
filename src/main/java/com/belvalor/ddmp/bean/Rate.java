/*
 * Describes one entry with a name, money and minimum money amounts, an image, a ptid and a list of
 * RateList fee rows. All scalar values are strings, and everything stays null until its setter
 * runs.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class Rate {
	private String pt_name;
	private String money;
	private String img;
	private String ptid;
	private String min_money;
	
	
	 
	/**
	 * Stored and returned by reference, so edits made through getRatelist change this Rate's own
	 * list.
	 */
	private ArrayList<RateList> ratelist;

	public String getPtid() {
		return ptid;
	}

	public void setPtid(String ptid) {
		this.ptid = ptid;
	}

	public String getPt_name() {
		return pt_name;
	}

	public void setPt_name(String pt_name) {
		this.pt_name = pt_name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMin_money() {
		return min_money;
	}

	public void setMin_money(String min_money) {
		this.min_money = min_money;
	}

	public ArrayList<RateList> getRatelist() {
		return ratelist;
	}

	public void setRatelist(ArrayList<RateList> ratelist) {
		this.ratelist = ratelist;
	}
 
  
	
}
