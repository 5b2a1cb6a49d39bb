/*
 * Wraps one ArrayList of GuohuoList entries, returned by reference and null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * @Description: 选购
 */
public class GuohuoData {
	private ArrayList<GuohuoList> list;

	public ArrayList<GuohuoList> getList() {
		return list;
	}

	public void setList(ArrayList<GuohuoList> list) {
		this.list = list;
	}
}
