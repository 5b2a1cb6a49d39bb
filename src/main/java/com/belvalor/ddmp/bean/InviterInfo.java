/*
 * Pairs BaseInfo's members with one InviterData payload in data.
 */
package com.belvalor.ddmp.bean;

public class InviterInfo extends BaseInfo {
	private InviterData data;

	public InviterData getData() {
		return data;
	}

	public void setData(InviterData data) {
		this.data = data;
	}
}
