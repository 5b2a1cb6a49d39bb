/*
 * Holds customer service contact details as strings, plus the list of question categories shown in
 * the class comment.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ServiceData {
	/**
	 * company_tell : 010-0000000
	 * class_list : [{"class_id":"3","class_name":"商品咨询"},{"class_id":"4","class_name":"支付问题"},
	 * {"class_id":"5","class_name":"其他问题"}]
	 * wechat_account : 微信号
	 * work_time : 服务时间：周一至周五08：00-18：00
	 */

	private String company_tell;    //联系电话
	private String wechat_account;  //微信号
	/**
	 * The work time is kept as display text and is not parsed into hours.
	 */
	private String work_time;       //服务时间

	/**
	 * Takes the class_list array from the sample, whose entries carry class_id and class_name. It
	 * is null until set.
	 */
	private ArrayList<Service> class_list;

	public String getCompany_tell() {
		return company_tell;
	}

	public void setCompany_tell(String company_tell) {
		this.company_tell = company_tell;
	}

	public String getWechat_account() {
		return wechat_account;
	}

	public void setWechat_account(String wechat_account) {
		this.wechat_account = wechat_account;
	}

	public String getWork_time() {
		return work_time;
	}

	public void setWork_time(String work_time) {
		this.work_time = work_time;
	}

	public ArrayList<Service> getClass_list() {
		return class_list;
	}

	public void setClass_list(ArrayList<Service> class_list) {
		this.class_list = class_list;
	}
}
