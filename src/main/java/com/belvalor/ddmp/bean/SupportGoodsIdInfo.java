/*
 * Holds one sgid string, read and written through getId and setId.
 */
package com.belvalor.ddmp.bean;

public class SupportGoodsIdInfo {

	private String sgid;
	

	public String getId() {
		return sgid;
	}

	public void setId(String sgid) {
		this.sgid = sgid;
	}
	
}
