/*
 * Wraps a BillListData payload in data, extending BaseInfo.
 */
package com.belvalor.ddmp.bean;

public class BillListInfo extends BaseInfo {
	private BillListData data;

	public BillListData getData() {
		return data;
	}

	public void setData(BillListData data) {
		this.data = data;
	}
}
