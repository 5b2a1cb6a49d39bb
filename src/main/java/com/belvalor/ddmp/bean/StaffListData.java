/*
 * Pairs a StaffListBean list with paging fields inherited from PageBean; the list starts null.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class StaffListData extends PageBean {
	private List<StaffListBean> list;

	public List<StaffListBean> getList() {
		return list;
	}

	public void setList(List<StaffListBean> list) {
		this.list = list;
	}
}
