/*
 * Extends PageBean with two parts: one group_info object and a List of
 * GroupCardDetailMemberDataBean entries.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class GroupCardDetailInfoBean extends PageBean {
    private GroupCardDetailGroupInfoDataBean group_info;
    /**
     * getList returns this same List reference, and the field is null until setList fills it.
     */
    private List<GroupCardDetailMemberDataBean> list;

    public GroupCardDetailGroupInfoDataBean getGroup_info() {
        return group_info;
    }

    public void setGroup_info(GroupCardDetailGroupInfoDataBean group_info) {
        this.group_info = group_info;
    }

    public List<GroupCardDetailMemberDataBean> getList() {
        return list;
    }

    public void setList(List<GroupCardDetailMemberDataBean> list) {
        this.list = list;
    }
}
