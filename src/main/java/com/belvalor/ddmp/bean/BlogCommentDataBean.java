/*
 * Comment record on a blog post, plus static helpers that build the comment's display text and
 * colour the names in it. getReplyContent and setColorContent produce the "name：content" form or
 * the "name回复toName：content" form. getReplyContent2 and setColorContent2 produce the shorter
 * detail form. The coloured variants build the same text through replyText or replyText2 and then
 * place spans at offsets computed from name lengths, so the text format and the offsets must
 * always change together.
 */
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

    /**
     * This is the only constructor, so every instance starts with a type and every other field
     * null.
     */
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
        return replyText(bean.name, bean.to_name, bean.content);
    }

    /**
     * 评论详情里的文字：回复别人时为 "回复名字：内容"，否则只有内容。
     */
    public static String getReplyContent2(BlogCommentDataBean bean) {
        return replyText2(bean.to_name, bean.content);
    }

    /**
     * getReplyContent 的文字，名字着色。
     */
    public static SpannableStringBuilder setColorContent(BlogCommentDataBean bean) {
        return coloredReply(bean.name, bean.to_name, bean.content);
    }

    /**
     * getReplyContent2 的文字，被回复的名字着色。
     */
    public static SpannableStringBuilder setColorContent2(BlogCommentDataBean bean) {
        return coloredReply2(bean.to_name, bean.content);
    }

    /** 回复的文字，动态评论（DynamicCommentDataBean）也用这几个方法。 */
    static String replyText(String name, String toName, String content) {
        // TextUtils.isEmpty treats null and "" alike, so both give the plain form. For example,
        // name "Ann" with content "hi" gives "Ann：hi", and adding toName "Bob" gives
        // "Ann回复Bob：hi". A null name or content is concatenated as the text "null".
        if (TextUtils.isEmpty(toName)) {
            return name + "：" + content;
        }
        return name + "回复" + toName + "：" + content;
    }

    static String replyText2(String toName, String content) {
        // With no toName only the content is returned. For example, toName "Bob" with content "hi"
        // gives "回复Bob：hi".
        if (TextUtils.isEmpty(toName)) {
            return content;
        }
        return "回复" + toName + "：" + content;
    }

    static SpannableStringBuilder coloredReply(String name, String toName, String content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(replyText(name, toName, content));
        // The speaker's name always opens the text, so its span starts at 0.
        colorName(ssb, 0, name);
        if (!TextUtils.isEmpty(toName)) {
            // toName begins after the name plus the two characters of "回复". For name "Ann" (length
            // 3) it starts at 5, so "Bob" is coloured over positions 5 to 8.
            colorName(ssb, name.length() + 2, toName);
        }
        return ssb;
    }

    static SpannableStringBuilder coloredReply2(String toName, String content) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(replyText2(toName, content));
        if (!TextUtils.isEmpty(toName)) {
            // In "回复toName：content" the name always starts at index 2, right after the
            // two-character prefix.
            colorName(ssb, 2, toName);
        }
        return ssb;
    }

    /**
     * Colours name.length() characters from start and sets no span when the name is null.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
     */
    private static void colorName(SpannableStringBuilder ssb, int start, String name) {
        if (name != null) {
            ssb.setSpan(new ForegroundColorSpan(NAME_COLOR), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
