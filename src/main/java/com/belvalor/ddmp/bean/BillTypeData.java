/*
 * Holds the bill type list as an ArrayList of BillType; it stays null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * @description:账单类型
 */
public class BillTypeData {
	private ArrayList<BillType> list;

	public ArrayList<BillType> getList() {
		return list;
	}

	public void setList(ArrayList<BillType> list) {
		this.list = list;
	}
}
