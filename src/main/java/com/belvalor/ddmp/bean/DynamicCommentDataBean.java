/*
 * Serializable comment record of thirteen strings. The constructor sets type, setters fill every
 * other field except id, and four static helpers turn a bean into display text. Each helper passes
 * name, to_name and content to the matching BlogCommentDataBean method. The helpers read the
 * private fields directly, so they can use to_name even though it has no getter.
 */
package com.belvalor.ddmp.bean;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * Java serialization writes all thirteen String fields, and String is itself serializable.
 */
public class DynamicCommentDataBean implements Serializable {
    private String uid;
    private String type;
    private String name;
    private String id;
    private String to_uid;
    private String blog_id;
    private String content;
    private String pid;
    private String is_del;
    private String pic;
    private String crtime;
    private String blogUid;
    /**
     * to_name has a setter but no getter, so within this class only the static helpers below read
     * it.
     */
    private String to_name;

    /**
     * The only constructor takes type, so every instance starts with a type and all other fields
     * null.
     */
    public DynamicCommentDataBean(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public String getContent() {
        return content;
    }

    public String getPid() {
        return pid;
    }

    public String getIs_del() {
        return is_del;
    }

    public String getPic() {
        return pic;
    }

    public String getCrtime() {
        return crtime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBlogUid(String blogUid) {
        this.blogUid = blogUid;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    /**
     * 动态下的评论文字："名字：内容"，回复别人时为 "名字回复名字：内容"。
     */
    public static String getReplyContent(DynamicCommentDataBean bean) {
        // Passes name, to_name and content unchanged. How a null or empty to_name is treated is up
        // to BlogCommentDataBean.replyText. A null bean throws NullPointerException here.
        return BlogCommentDataBean.replyText(bean.name, bean.to_name, bean.content);
    }

    /**
     * 评论详情里的文字：回复别人时为 "回复名字：内容"，否则只有内容。
     */
    public static String getReplyContent2(DynamicCommentDataBean bean) {
        // Passes only to_name and content, so the commenter's own name is not part of this text.
        return BlogCommentDataBean.replyText2(bean.to_name, bean.content);
    }

    /**
     * getReplyContent 的文字，名字着色。
     */
    public static SpannableStringBuilder setColorContent(DynamicCommentDataBean bean) {
        // Uses the same three fields as getReplyContent but returns a SpannableStringBuilder, so a
        // TextView can show it with its styling. Despite the set prefix, it only reads the bean.
        return BlogCommentDataBean.coloredReply(bean.name, bean.to_name, bean.content);
    }

    /**
     * getReplyContent2 的文字，被回复的名字着色。
     */
    public static SpannableStringBuilder setColorContent2(DynamicCommentDataBean bean) {
        // Passes only to_name and content, matching getReplyContent2 but with styling, and leaves
        // the bean unchanged.
        return BlogCommentDataBean.coloredReply2(bean.to_name, bean.content);
    }
}
