/*
 * Holds refund history entries and an int status code. Its accessors are named return_status, but
 * the field itself is named status_return.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * 功能描述：商品退货历史详情
 */

public class RefundData {
	private ArrayList<RefundTopContent> list;
	private int status_return;		//返回状态 1 审核中 2新增快递 3 已完成

	public int getReturn_status() {
		return status_return;
	}

	public void setReturn_status(int status_return) {
		this.status_return = status_return;
	}

	public ArrayList<RefundTopContent> getList() {
		return list;
	}

	public void setList(ArrayList<RefundTopContent> list) {
		this.list = list;
	}

}
