/*
 * Response envelope pairing BaseInfo's inherited fields with one ShopAfterSaleData payload.
 */
package com.belvalor.ddmp.bean;

public class ShopAfterSaleInfo extends BaseInfo {

	private ShopAfterSaleData data;

	public ShopAfterSaleData getData() {
		return data;
	}

	public void setData(ShopAfterSaleData data) {
		this.data = data;
	}

}
