/*
 * Wraps a BrandAgencySearchData payload in data, extending BaseInfo.
 */
package com.belvalor.ddmp.bean;

public class BrandAgencySearchInfo extends BaseInfo {
	private BrandAgencySearchData data;

	public BrandAgencySearchData getData() {
		return data;
	}

	public void setData(BrandAgencySearchData data) {
		this.data = data;
	}
}
