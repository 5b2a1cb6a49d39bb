/*
 * Holds a list of message status entries and has no base class. The list stays null until setList
 * runs.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class NewMsgStatusInfoBean {
    private ArrayList<NewMsgStatusDataBean> list;

    public ArrayList<NewMsgStatusDataBean> getList() {
        return list;
    }

    public void setList(ArrayList<NewMsgStatusDataBean> list) {
        this.list = list;
    }
}
