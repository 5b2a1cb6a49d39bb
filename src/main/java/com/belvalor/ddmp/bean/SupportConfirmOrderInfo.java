/*
 * Response envelope holding a SupportConfirmOrderData set through setData; getResult just returns
 * BaseInfo's result.
 */
package com.belvalor.ddmp.bean;

public class SupportConfirmOrderInfo extends BaseInfo{

	private SupportConfirmOrderData data;

	@Override
	public Result getResult() {
		return super.getResult();
	}

	public void setData(SupportConfirmOrderData data) {
		this.data = data;
	}
	
}
