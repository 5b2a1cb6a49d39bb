/*
 * Request body with a user id, a record number and a free-form extend string.
 */
package com.belvalor.ddmp.bean;

public class FollowRecordModifyReqBean {
    /**
     * userId and record are ints, so an unset value is 0 rather than null and cannot be told apart
     * from a real 0.
     */
    private int userId;
    private int record;
    private String extend;

    public int getUserId() {
        return userId;
    }

    public int getRecord() {
        return record;
    }

    public String getExtend() {
        return extend;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
