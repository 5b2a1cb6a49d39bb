/*
 * Wraps a BillTypeData payload in data, extending BaseInfo.
 */
package com.belvalor.ddmp.bean;

public class BillTypeInfo extends BaseInfo {
	private BillTypeData data;

	public BillTypeData getData() {
		return data;
	}

	public void setData(BillTypeData data) {
		this.data = data;
	}
}
