/*
 * Pairs BaseInfo's members with one GuohuoData held in data.
 */
package com.belvalor.ddmp.bean;

public class GuohuoInfo extends BaseInfo {
	private GuohuoData data;

	public GuohuoData getData() {
		return data;
	}

	public void setData(GuohuoData data) {
		this.data = data;
	}
}
