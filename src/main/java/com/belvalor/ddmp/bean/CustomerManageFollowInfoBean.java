/*
 * Holds a follow-up list, a next-follow time and a remark, and offers a static helper that
 * reorders a follow list.
 */
package com.belvalor.ddmp.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

public class CustomerManageFollowInfoBean {

    @SerializedName("set_list")
    private List<CustomerManageFollowDataBean> setList;
    @SerializedName("next_follow")
    private String nextFollowTime;
    private String remark;

    public List<CustomerManageFollowDataBean> getSetList() {
        return setList;
    }

    public void setSetList(List<CustomerManageFollowDataBean> setList) {
        this.setList = setList;
    }

    /**
     * Returns "" for a null or empty value and otherwise at most the first ten characters. A
     * 19-character value is cut to its characters 0 to 9. The setter still stores the full text.
     */
    public String getNextFollowTime() {
        if (TextUtils.isEmpty(nextFollowTime)) {
            return "";
        }
        if (nextFollowTime.length() > 10) {
            return nextFollowTime.substring(0, 10);
        }
        return nextFollowTime;
    }

    public void setNextFollowTime(String nextFollowTime) {
        this.nextFollowTime = nextFollowTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns a new list and leaves the input untouched. With three or more items it swaps
     * positions 1 and 2 and keeps the rest in place, so [a, b, c, d] becomes [a, c, b, d]. With
     * fewer items it copies them in their original order.
     */
    public static List<CustomerManageFollowDataBean> reverseList(List<CustomerManageFollowDataBean> list) {
        List<CustomerManageFollowDataBean> newList = new ArrayList<>();
        if (ListUtils.safeSize(list) >= 3) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 1) {
                    newList.add(list.get(2));
                } else if (i == 2) {
                    newList.add(list.get(1));
                } else {
                    newList.add(list.get(i));
                }
            }
        } else {
            newList.addAll(list);
        }

        return newList;
    }
}
