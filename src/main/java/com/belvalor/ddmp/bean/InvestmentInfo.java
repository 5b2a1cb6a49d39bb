/*
 * Pairs BaseInfo's members with one InvestmentData payload held in data.
 */
package com.belvalor.ddmp.bean;

/**
 * @Description: 投资额度
 */
public class InvestmentInfo extends BaseInfo {
	private InvestmentData data;

	public InvestmentData getData() {
		return data;
	}

	public void setData(InvestmentData data) {
		this.data = data;
	}
}
