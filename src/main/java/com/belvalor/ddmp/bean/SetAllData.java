/*
 * Pairs a list of SetUserBean binding entries with one SetListBean; both stay null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class SetAllData {
    private List<SetUserBean> user;
    private SetListBean list;

    public List<SetUserBean> getUser() {
        return user;
    }

    public void setUser(List<SetUserBean> user) {
        this.user = user;
    }

    public SetListBean getList() {
        return list;
    }

    public void setList(SetListBean list) {
        this.list = list;
    }
}
