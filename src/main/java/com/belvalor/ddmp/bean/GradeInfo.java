/*
 * Pairs BaseInfo's members with a single GradeData payload stored in data.
 */
package com.belvalor.ddmp.bean;

/**
 * @Description: 用户等级
 */
public class GradeInfo extends BaseInfo {
	private GradeData data;

	public GradeData getData() {
		return data;
	}

	public void setData(GradeData data) {
		this.data = data;
	}
}
