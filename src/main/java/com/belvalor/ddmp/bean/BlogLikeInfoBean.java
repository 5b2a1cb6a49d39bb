/*
 * Holds a post's like entries as an ArrayList of BlogLikeDataBean in zan_list; it stays null until
 * set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * @description:赞列表
 */
public class BlogLikeInfoBean {

	private ArrayList<BlogLikeDataBean> zan_list;

	public ArrayList<BlogLikeDataBean> getZan_list() {
		return zan_list;
	}

	public void setZan_list(ArrayList<BlogLikeDataBean> zan_list) {
		this.zan_list = zan_list;
	}
}
