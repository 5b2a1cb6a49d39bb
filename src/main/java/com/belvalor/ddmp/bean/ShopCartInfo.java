/*
 * Response envelope combining BaseInfo fields with a ShopCartData payload that is null until set.
 */
package com.belvalor.ddmp.bean;

/**
 * 购物车
 */
public class ShopCartInfo extends BaseInfo {

	private ShopCartData data;

	public ShopCartData getData() {
		return data;
	}

	public void setData(ShopCartData data) {
		this.data = data;
	}

}
