/*
 * Carries two independent lists: GroupTypeDataBean items in list and GroupInvitationAuthDataBean
 * items in auth. Unlike GroupCardInfoBean, it has no paging parent. Both lists are null until set.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class GroupCardTypeInfoBean {
    private List<GroupTypeDataBean> list;
    private List<GroupInvitationAuthDataBean> auth;

    public List<GroupTypeDataBean> getList() {
        return list;
    }

    public void setList(List<GroupTypeDataBean> list) {
        this.list = list;
    }

    public List<GroupInvitationAuthDataBean> getAuth() {
        return auth;
    }

    public void setAuth(List<GroupInvitationAuthDataBean> auth) {
        this.auth = auth;
    }
}
