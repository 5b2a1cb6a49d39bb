/*
 * Response envelope pairing BaseInfo's fields with one SuperPackageData payload.
 */
package com.belvalor.ddmp.bean;

public class SuperPackageInfo extends BaseInfo {
	private SuperPackageData data;
	
	public SuperPackageData getData() {
		return data;
	}
	
	public void setData(SuperPackageData data) {
		this.data = data;
	}
}
