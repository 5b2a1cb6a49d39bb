/*
 * Holds one fee option as floats, together with two names, an id string and an isSelect flag that
 * callers toggle through setSelect. Several accessors use names that differ from the fields they
 * touch.
 */
package com.belvalor.ddmp.bean;

// 没有对应的ptid
public class Ratesunlist {
	private String pt_name; // 名称
	private String ct_name;// 类型名称
	
	/**
	 * Float fields read 0.0 when unset, so an unset fee cannot be told apart from a zero fee.
	 */
	private float cash_fee; // 余额提现费率
	private float pay_fee; // 4863 刷卡费率
	private float fee_static_min;  //4863 最低消费
	private float fee_static_max;  //4863  最高消费
	/**
	 * False until setSelect(true) is called.
	 */
	private boolean isSelect;
    public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}



    /**
     * max and min are separate from fee_static_max and fee_static_min and have their own
     * accessors.
     */
    private float max;  //最大消费
    private float min;  //最小消费


	 private float feeStatic; //费率
	public float getFeeStatic() {
		return feeStatic;
	}
	public void setFeeStatic(float feeStatic) {
		this.feeStatic = feeStatic;
	}
	public float getFee_static_min() {
		return fee_static_min;
	}
	public void setFee_static_min(float fee_static_min) {
		this.fee_static_min = fee_static_min;
	}
	public float getFee_static_max() {
		return fee_static_max;
	}
	public void setFee_static_max(float fee_static_max) {
		this.fee_static_max = fee_static_max;
	}
	public float getMax() {
		return max;
	}
	public void setMax(float max) {
		this.max = max;
	}
	public float getMin() {
		return min;
	}
	public void setMin(float min) {
		this.min = min;
	}

	/**
	 * Read and written only through getCtid and setCtid. No accessor uses the name pcid.
	 */
	private String pcid;
	
	public String getCtid() {
		return pcid;
	}
	public void setCtid(String ctid) {
		this.pcid = ctid;
	}
	public String getPt_name() {
		return pt_name;
	}
	public void setPt_name(String pt_name) {
		this.pt_name = pt_name;
	}
	public String getCt_name() {
		return ct_name;
	}
	public void setCt_name(String ct_name) {
		this.ct_name = ct_name;
	}
	/**
	 * getFee_rate and setFee_rate read and write cash_fee, so these accessor names and that field
	 * name refer to the same value.
	 */
	public float getFee_rate() {
		return cash_fee;
	}
	public void setFee_rate(float fee_rate) {
		this.cash_fee = fee_rate;
	}
	/**
	 * getFee_static_rate and setFee_static_rate read and write pay_fee.
	 */
	public float getFee_static_rate() {
		return pay_fee;
	}
	public void setFee_static_rate(float fee_static_rate) {
		this.pay_fee = fee_static_rate;
	}
	
}
