/*
 * Wraps a BillDetailData payload in data, extending BaseInfo.
 */
package com.belvalor.ddmp.bean;

public class BillDetailInfo extends BaseInfo {

	private BillDetailData data;

	public BillDetailData getData() {
		return data;
	}

	public void setData(BillDetailData data) {
		this.data = data;
	}
	
}
