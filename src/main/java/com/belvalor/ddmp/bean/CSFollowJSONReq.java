/*
 * Request body in which type, status, ratio, remark and next_follow have setters but no getters,
 * so nothing in this class reads the values back. Ratio is a string, not a number.
 */
package com.belvalor.ddmp.bean;

public class CSFollowJSONReq {
    private String type;
    private String status;
    private String ratio;
    private String remark;
    private String next_follow;

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setNext_follow(String next_follow) {
        this.next_follow = next_follow;
    }
}
