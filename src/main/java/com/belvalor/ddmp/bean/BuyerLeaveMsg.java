/*
 * Holds a single string, buyerLeaveMsg, behind a getter and setter.
 */
package com.belvalor.ddmp.bean;

public class BuyerLeaveMsg {
	private String buyerLeaveMsg;

	public String getBuyerLeaveMsg() {
		return buyerLeaveMsg;
	}

	public void setBuyerLeaveMsg(String buyerLeaveMsg) {
		this.buyerLeaveMsg = buyerLeaveMsg;
	}
}
