/*
 * Holds course content entries as an ArrayList of BusinessCollegeGetContentData; it stays null
 * until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class BusinessCollegeGetContentList {
	private ArrayList<BusinessCollegeGetContentData> list;

	public ArrayList<BusinessCollegeGetContentData> getList() {
		return list;
	}

	public void setList(ArrayList<BusinessCollegeGetContentData> list) {
		this.list = list;
	}
}
