/*
 * Mutable request object holding a user id, a customer id, type, status, ratio, source, follow
 * text, remark, next follow time and tags. Callers fill it through the setters and read it back
 * through the getters.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class FollowSaveReqBean {
    /**
     * Tags exist in two forms, one string and a list. Nothing in this class keeps the two in step,
     * so callers must set whichever form the consumer reads, or both.
     */
    private String tags;
    /**
     * This is the only primitive field; left unset it is 0, not null.
     */
    private int userId;
    private String type;
    private String status;
    private String ratio;
    private String source;
    private String customerId;
    private String follow;
    private String remark;
    /**
     * Kept as a plain string; this class does not check the date format.
     */
    private String nextFollowTime;
    /**
     * setTagList stores the list reference as given, so later changes to the caller's list show up
     * here as well.
     */
    private List<String> tagList;

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getRatio() {
        return ratio;
    }

    public String getSource() {
        return source;
    }

    public String getTags() {
        return tags;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getFollow() {
        return follow;
    }

    public String getRemark() {
        return remark;
    }

    public String getNextFollowTime() {
        return nextFollowTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setNextFollowTime(String nextFollowTime) {
        this.nextFollowTime = nextFollowTime;
    }
}
