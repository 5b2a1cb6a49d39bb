/*
 * Pairs the members BaseInfo declares with a single GetUrlData payload held in data, which is null
 * until set.
 */
package com.belvalor.ddmp.bean;

public class GetUrlInfo extends BaseInfo {
	private GetUrlData data;

	public GetUrlData getData() {
		return data;
	}

	public void setData(GetUrlData data) {
		this.data = data;
	}
}
