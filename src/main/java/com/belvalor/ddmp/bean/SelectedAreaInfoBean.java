/*
 * Wraps a list of SelectedAreaDataBean entries; the list is null until setList is called.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class SelectedAreaInfoBean {
    private List<SelectedAreaDataBean> list;

    public List<SelectedAreaDataBean> getList() {
        return list;
    }

    public void setList(List<SelectedAreaDataBean> list) {
        this.list = list;
    }
}
