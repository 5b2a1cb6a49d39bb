/*
 * Wraps a BrandAgencyMainPageData payload in data, on top of BaseInfo's fields.
 */
package com.belvalor.ddmp.bean;

/**
 * @description:品牌代理商城
 */
public class BrandAgencyMainPageInfo extends BaseInfo {
	private BrandAgencyMainPageData data;
	public BrandAgencyMainPageData getData() {
		return data;
	}
	public void setData(BrandAgencyMainPageData data) {
		this.data = data;
	}
}
