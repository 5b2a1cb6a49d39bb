/*
 * Wraps one List of DepartmentBean, which is null until setDepart_list stores the given list.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class DepartmentListData {

    private List<DepartmentBean> depart_list;

    public List<DepartmentBean> getDepart_list() {
        return depart_list;
    }

    public void setDepart_list(List<DepartmentBean> depart_list) {
        this.depart_list = depart_list;
    }
}
