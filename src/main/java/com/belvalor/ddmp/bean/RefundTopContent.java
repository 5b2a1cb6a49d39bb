/*
 * Holds one refund history step: a title, a time string, the courier company and tracking number,
 * and a nested list of RefundContent lines.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class RefundTopContent {
	private String title;
	private String time;
	/**
	 * These are the nested lines under this step. The list is null until setList is called, so
	 * check it before iterating.
	 */
	private ArrayList<RefundContent> list;
	private String return_logistics;	//公司
	private String return_logistics_no;	//物流单号


	public String getTitle() {
		return title;
	}
	
	
	public String getReturn_logistics() {
		return return_logistics;
	}

	public void setReturn_logistics(String return_logistics) {
		this.return_logistics = return_logistics;
	}

	public String getReturn_logistics_no() {
		return return_logistics_no;
	}

	public void setReturn_logistics_no(String return_logistics_no) {
		this.return_logistics_no = return_logistics_no;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public ArrayList<RefundContent> getList() {
		return list;
	}

	public void setList(ArrayList<RefundContent> list) {
		this.list = list;
	}
}
