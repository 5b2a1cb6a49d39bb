/*
 * Holds a list of DynamicCommentDataBean in comment_list; getData and setData return and store
 * that same list reference without copying it.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class DynamicCommentInfoBean {
    private ArrayList<DynamicCommentDataBean> comment_list;

    public ArrayList<DynamicCommentDataBean> getData() {
        return comment_list;
    }

    public void setData(ArrayList<DynamicCommentDataBean> comment_list) {
        this.comment_list = comment_list;
    }
}
