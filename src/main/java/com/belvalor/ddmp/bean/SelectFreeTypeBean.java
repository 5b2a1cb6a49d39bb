/*
 * Holds one selected free type id as a String, null until set.
 */
package com.belvalor.ddmp.bean;

public class SelectFreeTypeBean {
	private String free_type;

	public String getFree_type() {
		return free_type;
	}

	public void setFree_type(String free_type) {
		this.free_type = free_type;
	}
}
