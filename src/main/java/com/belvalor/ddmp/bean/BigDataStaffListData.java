/*
 * Pairs one page of BigDataStaffListBean rows with the fields inherited from PageBean; list is
 * null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class BigDataStaffListData extends PageBean {

	private List<BigDataStaffListBean> list;

	public List<BigDataStaffListBean> getList() {
		return list;
	}

	public void setList(List<BigDataStaffListBean> list) {
		this.list = list;
	}
}
