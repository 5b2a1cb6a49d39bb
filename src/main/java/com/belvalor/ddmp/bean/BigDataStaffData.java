/*
 * Groups a paged staff list with six per-category values (visit, zan, collect, forward, add and
 * exchange). The six values are held only as strings, with a getter and setter for each field.
 */
package com.belvalor.ddmp.bean;

/**
 * 员工循环
 */
public class BigDataStaffData {
	
	/**
	 * staff_list : {"page_now":"1","num":0,"total_page":0,"list":[]}
	 * visit :
	 * zan :
	 * collect :
	 * forward :
	 * add :
	 * exchange :
	 */

	private BigDataStaffListData staff_list;
	/**
	 * In the sample above these values arrive empty. A caller that treats them as numbers has to
	 * handle an empty or null string first.
	 */
	private String visit;
	private String zan;
	private String collect;
	private String forward;
	private String add;
	private String exchange;

	public BigDataStaffListData getStaff_list() {
		return staff_list;
	}

	public void setStaff_list(BigDataStaffListData staff_list) {
		this.staff_list = staff_list;
	}

	public String getVisit() {
		return visit;
	}

	public void setVisit(String visit) {
		this.visit = visit;
	}

	public String getZan() {
		return zan;
	}

	public void setZan(String zan) {
		this.zan = zan;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public String getForward() {
		return forward;
	}

	public void setForward(String forward) {
		this.forward = forward;
	}

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getExchange() {
		return exchange;
	}

	public void setExchange(String exchange) {
		this.exchange = exchange;
	}
	
}
