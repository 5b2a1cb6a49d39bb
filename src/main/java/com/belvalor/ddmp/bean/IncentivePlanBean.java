/*
 * Holds three text totals, a guide_url string and an ArrayList of OutputValue entries, stored as
 * given with no derived values.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class IncentivePlanBean {
	/**
	 * contribute_total is stored independently of contribute and the list. Nothing here sums the
	 * entries to produce it.
	 */
	private String contribute_total;
	private String contribute;
	private String cfs_total;
	/**
	 * getList returns this same list, which is null until set.
	 */
	private ArrayList<OutputValue> list;
	private String guide_url;

	public String getContribute_total() {
		return contribute_total;
	}

	public void setContribute_total(String contribute_total) {
		this.contribute_total = contribute_total;
	}

	public String getContribute() {
		return contribute;
	}

	public void setContribute(String contribute) {
		this.contribute = contribute;
	}

	public String getCfs_total() {
		return cfs_total;
	}

	public void setCfs_total(String cfs_total) {
		this.cfs_total = cfs_total;
	}

	public ArrayList<OutputValue> getList() {
		return list;
	}

	public void setList(ArrayList<OutputValue> list) {
		this.list = list;
	}

	public String getGuide_url() {
		return guide_url;
	}

	public void setGuide_url(String guide_url) {
		this.guide_url = guide_url;
	}
}
