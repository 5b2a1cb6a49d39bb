/*
 * Wraps a BrandAllianceShopData payload in data, extending BaseInfo.
 */
package com.belvalor.ddmp.bean;

public class BrandAllianceShopInfo extends BaseInfo {
	private BrandAllianceShopData data;

	public BrandAllianceShopData getData() {
		return data;
	}

	public void setData(BrandAllianceShopData data) {
		this.data = data;
	}
}
