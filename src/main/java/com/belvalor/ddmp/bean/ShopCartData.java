/*
 * Wraps the cart's CartStoreInfo list, which stays null until setList is called.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ShopCartData {
	
	private ArrayList<CartStoreInfo> list;

	public ArrayList<CartStoreInfo> getList() {
		return list;
	}

	public void setList(ArrayList<CartStoreInfo> list) {
		this.list = list;
	}
}
