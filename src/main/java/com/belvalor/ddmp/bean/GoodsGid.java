/*
 * Wraps one list of GoodsSpecinfo entries, reached from GoodsData.gid. The list is null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class GoodsGid {
	private ArrayList<GoodsSpecinfo> spec_info;

	public ArrayList<GoodsSpecinfo> getSpec_info() {
		return spec_info;
	}

	public void setSpec_info(ArrayList<GoodsSpecinfo> spec_info) {
		this.spec_info = spec_info;
	}
}
