/*
 * Holds alliance entries as an ArrayList of BrandAllianceListBean; it stays null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class BrandAllianceListData {
	private ArrayList<BrandAllianceListBean> list;

	public ArrayList<BrandAllianceListBean> getList() {
		return list;
	}

	public void setList(ArrayList<BrandAllianceListBean> list) {
		this.list = list;
	}
}
