/*
 * Holds a List of GoodsTreeData, returned by reference and null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class GoodsTreeBean {
	private List<GoodsTreeData> list;

	public List<GoodsTreeData> getList() {
		return list;
	}

	public void setList(List<GoodsTreeData> list) {
		this.list = list;
	}
}
