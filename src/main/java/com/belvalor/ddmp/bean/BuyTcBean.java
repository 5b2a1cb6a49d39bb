/*
 * Carries a single string field, gpid, with a getter and setter.
 */
package com.belvalor.ddmp.bean;

/**
 * @description:购买tc
 */
public class BuyTcBean {
	private String gpid;

	public String getGpid() {
		return gpid;
	}

	public void setGpid(String gpid) {
		this.gpid = gpid;
	}

}
