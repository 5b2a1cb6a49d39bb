/*
 * Holds a post's comments in comment_list, reached through getData and setData rather than through
 * accessors named after the field.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * @description:动态评论
 */
public class BlogCommentInfoBean {


	  private ArrayList<BlogCommentDataBean> comment_list;
	public ArrayList<BlogCommentDataBean> getData() {
		return comment_list;
	}

	public void setData(ArrayList<BlogCommentDataBean> data) {
		this.comment_list = data;
	}
}
