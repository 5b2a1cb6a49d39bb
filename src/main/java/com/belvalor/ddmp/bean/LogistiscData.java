package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * Wraps one LogistcsList list, held by reference and null until set.
 */
public class LogistiscData {
	private ArrayList<LogistcsList> list;

	public ArrayList<LogistcsList> getList() {
		return list;
	}

	public void setList(ArrayList<LogistcsList> list) {
		this.list = list;
	}
}
