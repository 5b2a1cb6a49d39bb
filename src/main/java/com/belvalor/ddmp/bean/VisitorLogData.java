/*
 * Extends PageBean with a list of VisitorLogBean entries, exposed through getData and setData.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class VisitorLogData extends PageBean {
    public List<VisitorLogBean> getData() {
        return data;
    }

    public void setData(List<VisitorLogBean> data) {
        this.data = data;
    }

    private List<VisitorLogBean> data;
}
