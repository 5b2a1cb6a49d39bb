/*
 * Pairs BaseInfo's members with one GoodsTreeBean held in data.
 */
package com.belvalor.ddmp.bean;

public class GoodsTreeInfo extends BaseInfo {
	private GoodsTreeBean data;

	public GoodsTreeBean getData() {
		return data;
	}

	public void setData(GoodsTreeBean data) {
		this.data = data;
	}
}
