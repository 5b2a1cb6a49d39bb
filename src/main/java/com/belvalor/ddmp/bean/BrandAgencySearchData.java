/*
 * Holds search results as an ArrayList of BrandAgencySearchClassify; it stays null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class BrandAgencySearchData {
	private ArrayList<BrandAgencySearchClassify> list;

	public ArrayList<BrandAgencySearchClassify> getList() {
		return list;
	}

	public void setList(ArrayList<BrandAgencySearchClassify> list) {
		this.list = list;
	}
}
