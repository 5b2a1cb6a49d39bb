/*
 * One record row made of an id, value, record text, time and type text. All are strings, and the
 * plain accessors store and return them unchanged.
 */
package com.belvalor.ddmp.bean;

public class RechargeCardWater {
	private String id;      // 电子化能量卡id
	public String getId() {
		return id;
	}
	public String getValue() {
		return value;
	}
	public String getRecord_desc() {
		return record_desc;
	}
	public String getTime() {
		return time;
	}
	public String getType_desc() {
		return type_desc;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public void setRecord_desc(String record_desc) {
		this.record_desc = record_desc;
	}
	public void setType_desc(String type_desc) {
		this.type_desc = type_desc;
	}

	/**
	 * These fields are declared after the accessors that use them. Java resolves them regardless
	 * of where they appear in the class.
	 */
	private String value;
	private String record_desc;
	private String time;
	private String type_desc;
}
