/*
 * Wraps one list of chat list entries, exposed through getData and setData rather than through
 * names matching the field.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class ChatListInfoBean  {


    private ArrayList<ChatListDataBean> list;

    public ArrayList<ChatListDataBean> getData() {
        return list;
    }

    public void setData(ArrayList<ChatListDataBean> list) {
        this.list = list;
    }
}
