/*
 * Holds the shops found by a search as an ArrayList of BrandAllianceSearchShopBean; it stays null
 * until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class BrandAllianceSearchDetailData {
	private ArrayList<BrandAllianceSearchShopBean> list;

	public ArrayList<BrandAllianceSearchShopBean> getList() {
		return list;
	}

	public void setList(ArrayList<BrandAllianceSearchShopBean> list) {
		this.list = list;
	}
}
