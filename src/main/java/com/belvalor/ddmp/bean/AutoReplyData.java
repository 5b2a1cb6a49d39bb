/*
 * Session-management data that pairs one AutoReplyListBean with a list of AutoReplyRepListBean
 * entries in rep_list. Despite its name, list is a single object, not a collection.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

/*
* 会话管理数据*/
public class AutoReplyData {

    private AutoReplyListBean list;

    private List<AutoReplyRepListBean> rep_list;

    public AutoReplyListBean getList() {
        return list;
    }

    public void setList(AutoReplyListBean list) {
        this.list = list;
    }

    public List<AutoReplyRepListBean> getRep_list() {
        return rep_list;
    }

    public void setRep_list(List<AutoReplyRepListBean> rep_list) {
        this.rep_list = rep_list;
    }
}
