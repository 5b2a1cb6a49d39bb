/*
 * Carries the avatar, nickname and chat id of both sides of a chat as six plain strings. No
 * serialVersionUID is declared, so Java computes one from the class shape; adding or renaming a
 * field makes earlier serialized copies unreadable.
 */
package com.belvalor.ddmp.bean;

import java.io.Serializable;

/**
 * 封装发送者与被发送者的名字与头像
 */
public class MessagePass implements Serializable{
    /**
     * 发送者头像
     */
    private String headPicFrom;
    /**
     * 发送者昵称
     */
    private String headNameFrom;
    /**
     * 被发送者头像
     */
    private String headPicTo;
    /**
     * 被发送者昵称
     */
    private String headNameTo;
    /**
     * 发送者聊天id
     */
    private String chatIdFrom;
    /**
     * 被发送者聊天id
     */
    private String chatIdTo;

    /**
     * Accessors store and return the value as given with no checks, so any field may be null.
     */
    public String getHeadPicFrom() {
        return headPicFrom;
    }

    public void setHeadPicFrom(String headPicFrom) {
        this.headPicFrom = headPicFrom;
    }

    public String getHeadNameFrom() {
        return headNameFrom;
    }

    public void setHeadNameFrom(String headNameFrom) {
        this.headNameFrom = headNameFrom;
    }

    public String getHeadPicTo() {
        return headPicTo;
    }

    public void setHeadPicTo(String headPicTo) {
        this.headPicTo = headPicTo;
    }

    public String getHeadNameTo() {
        return headNameTo;
    }

    public void setHeadNameTo(String headNameTo) {
        this.headNameTo = headNameTo;
    }

    public String getChatIdFrom() {
        return chatIdFrom;
    }

    public void setChatIdFrom(String chatIdFrom) {
        this.chatIdFrom = chatIdFrom;
    }

    public String getChatIdTo() {
        return chatIdTo;
    }

    public void setChatIdTo(String chatIdTo) {
        this.chatIdTo = chatIdTo;
    }
}
