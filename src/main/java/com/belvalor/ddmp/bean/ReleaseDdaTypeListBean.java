/*
 * Wraps the list of ReleaseDdaType options; the list stays null until setList is called.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * 功能描述：存放免费dda、付费dda类型
 */

public class ReleaseDdaTypeListBean {
	private ArrayList<ReleaseDdaType> list;

	public ArrayList<ReleaseDdaType> getList() {
		return list;
	}

	public void setList(ArrayList<ReleaseDdaType> list) {
		this.list = list;
	}
}
