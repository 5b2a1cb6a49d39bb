/*
 * Wraps a BandCardListData payload in data, on top of whatever BaseInfo carries.
 */
package com.belvalor.ddmp.bean;

/**
 * Description:银行卡信息
 */
public class BankCardListInfo extends BaseInfo{
	private BandCardListData data;

	public BandCardListData getData() {
		return data;
	}

	public void setData(BandCardListData data) {
		this.data = data;
	}
}
