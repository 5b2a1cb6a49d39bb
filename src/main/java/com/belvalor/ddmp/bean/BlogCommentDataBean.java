package com.belvalor.ddmp.bean;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.Serializable;

public class BlogCommentDataBean implements Serializable {
    /** 评论中用户名的颜色 */
    private static final int NAME_COLOR = Color.parseColor("#576B95");
    private String uid;
    private String type;
    private String name;
    private String to_uid;
    private String blog_id;
    private String content;
    private String pid;
    private String is_del;
    private String pic;
    private String crtime;
    private String blogUid;
    private String id;
    private String to_name;

    public BlogCommentDataBean(String type) {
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

    public String getId() {
        return id;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    /**
     * 动态下的评论文字："名字：内容"，回复别人时为 "名字回复名字：内容"。
     */
    public static String getReplyContent(BlogCommentDataBean bean) {
        if (TextUtils.isEmpty(bean.to_name)) {
            return bean.name + "：" + bean.content;
        }
        return bean.name + "回复" + bean.to_name + "：" + bean.content;
    }

    /**
     * 评论详情里的文字：回复别人时为 "回复名字：内容"，否则只有内容。
     */
    public static String getReplyContent2(BlogCommentDataBean bean) {
        if (TextUtils.isEmpty(bean.to_name)) {
            return bean.content;
        }
        return "回复" + bean.to_name + "：" + bean.content;
    }

    /**
     * getReplyContent 的文字，名字着色。
     */
    public static SpannableStringBuilder setColorContent(BlogCommentDataBean bean) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getReplyContent(bean));
        colorName(ssb, 0, bean.name);
        if (!TextUtils.isEmpty(bean.to_name)) {
            colorName(ssb, bean.name.length() + 2, bean.to_name);
        }
        return ssb;
    }

    /**
     * getReplyContent2 的文字，被回复的名字着色。
     */
    public static SpannableStringBuilder setColorContent2(BlogCommentDataBean bean) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(getReplyContent2(bean));
        if (!TextUtils.isEmpty(bean.to_name)) {
            colorName(ssb, 2, bean.to_name);
        }
        return ssb;
    }

    private static void colorName(SpannableStringBuilder ssb, int start, String name) {
        if (name != null) {
            ssb.setSpan(new ForegroundColorSpan(NAME_COLOR), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
