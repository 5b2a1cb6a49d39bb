/*
 * Has the same shape as SetAllData, except each user entry is a SetAllNewUserBean carrying a
 * nested bind_info object.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class SetAllNewData {
    private List<SetAllNewUserBean> user;
    private SetListBean list;

    public List<SetAllNewUserBean> getUser() {
        return user;
    }

    public void setUser(List<SetAllNewUserBean> user) {
        this.user = user;
    }

    public SetListBean getList() {
        return list;
    }

    public void setList(SetListBean list) {
        this.list = list;
    }
}
