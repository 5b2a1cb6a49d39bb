/*
 * Holds the bank list as a mutable ArrayList of BankListDataBean; list stays null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * Description:银行列表
 */
public class BankListInfoBean{
	
	private ArrayList<BankListDataBean> list;

	public ArrayList<BankListDataBean> getList() {
		return list;
	}

	public void setList(ArrayList<BankListDataBean> list) {
		this.list = list;
	}
	
	
}
