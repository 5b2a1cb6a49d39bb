/*
 * Holds a shop's goods as an ArrayList of ComGoods; it stays null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class BrandAllianceShopData {
	private ArrayList<ComGoods> list;

	public ArrayList<ComGoods> getList() {
		return list;
	}

	public void setList(ArrayList<ComGoods> list) {
		this.list = list;
	}
}
