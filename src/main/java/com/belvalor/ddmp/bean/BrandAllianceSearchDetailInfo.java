/*
 * Wraps a BrandAllianceSearchDetailData payload in data, extending BaseInfo's fields.
 */
package com.belvalor.ddmp.bean;

public class BrandAllianceSearchDetailInfo extends BaseInfo {
	private BrandAllianceSearchDetailData data;

	public BrandAllianceSearchDetailData getData() {
		return data;
	}

	public void setData(BrandAllianceSearchDetailData data) {
		this.data = data;
	}
}
