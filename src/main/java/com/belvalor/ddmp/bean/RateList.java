/*
 * Holds one card type's fee settings as strings: a name, cash and pay fees, a pcid, and
 * per-transaction minimum and maximum amounts. Parse these values before using them in fee
 * arithmetic, because an empty string cannot be parsed as a number.
 */
package com.belvalor.ddmp.bean;

public class RateList {
	private String ct_name;// 银行卡类型名称
	private String cash_fee; // 余额提现费率
	private String pay_fee; // 4863 刷卡费率
	private String pcid;   // 4863  提现费率id

	public String getPcid() {
		return pcid;
	}

	public void setPcid(String pcid) {
		this.pcid = pcid;
	}

	public String getPay_fee() {
		return pay_fee;
	}

	public void setPay_fee(String pay_fee) {
		this.pay_fee = pay_fee;
	}

	public String getCash_fee() {
		return cash_fee;
	}

	public void setCash_fee(String cash_fee) {
		this.cash_fee = cash_fee;
	}

	public String getCt_name() {
		return ct_name;
	}

	public void setCt_name(String ct_name) {
		this.ct_name = ct_name;
	}

	/**
	 * Declared after the accessors above. Field order in Java has no effect on behavior.
	 */
	private String fee_static_min; // 单笔最低提现
	private String fee_static_max; // 单笔封顶提现
	public String getFee_static_min() {
		return fee_static_min;
	}

	public void setFee_static_min(String fee_static_min) {
		this.fee_static_min = fee_static_min;
	}

	public String getFee_static_max() {
		return fee_static_max;
	}

	public void setFee_static_max(String fee_static_max) {
		this.fee_static_max = fee_static_max;
	}
}
