/*
 * Holds a single string, bigDataUrl, behind a getter and setter.
 */
package com.belvalor.ddmp.bean;

/**
 * 大数据webUrl
 */
public class BigDataWebUrlBean {
	private String bigDataUrl;

	public String getBigDataUrl() {
		return bigDataUrl;
	}

	public void setBigDataUrl(String bigDataUrl) {
		this.bigDataUrl = bigDataUrl;
	}
	
	
	
}
