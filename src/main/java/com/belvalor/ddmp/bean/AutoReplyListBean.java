/*
 * Holds the auto-reply content as two strings, auto_reply and reply. Each is null until set, and
 * nothing here ties one to the other.
 */
package com.belvalor.ddmp.bean;

/*会话管理数据 自动回复内容*/
public class AutoReplyListBean {
    private String auto_reply;
    private String reply;

    public String getAuto_reply() {
        return auto_reply;
    }

    public void setAuto_reply(String auto_reply) {
        this.auto_reply = auto_reply;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
