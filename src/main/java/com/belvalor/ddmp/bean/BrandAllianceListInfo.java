/*
 * Wraps a BrandAllianceListData payload in data, extending BaseInfo.
 */
package com.belvalor.ddmp.bean;

public class BrandAllianceListInfo extends BaseInfo {
	private BrandAllianceListData data;

	public BrandAllianceListData getData() {
		return data;
	}

	public void setData(BrandAllianceListData data) {
		this.data = data;
	}
}
