/*
 * Holds the display state of one chat message: a read flag, send status and type, whether it is
 * the user's own, extra text, time, the wrapped TIMMessage, image size, chat ids and head pictures
 * on both ends, list position and message id. The fields are plain storage and the class derives
 * none of them from another, so callers must keep related values such as timMessage and messageId
 * consistent.
 */
package com.belvalor.ddmp.bean;

import com.tencent.imsdk.TIMMessage;

public class MessageData {
    private boolean read;
    private String headPicFrom;
    private SendStatus sendStatus;
    private SendType sendType;
    private boolean self;
    private String extra;
    /**
     * time is a long whose unit is whatever the setter receives, so producers and consumers must
     * agree on it.
     */
    private long time;
    private TIMMessage timMessage;
    /**
     * imageWidth and imageHeight are 0 until set, so any layout code that divides by them must
     * check for 0.
     */
    private int imageWidth;
    private int imageHeight;
    private String toChatId;
    private String fromChatId;
    /**
     * headPicTo and messageId can be set but have no getters in this class.
     */
    private String headPicTo;
    /**
     * position is 0 when unset, which is the same value as a real first slot.
     */
    private int position;
    private String messageId;

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getHeadPicFrom() {
        return headPicFrom;
    }

    public SendStatus getSendStatus() {
        return sendStatus;
    }

    public SendType getSendType() {
        return sendType;
    }

    public boolean isSelf() {
        return self;
    }

    public String getExtra() {
        return extra;
    }

    public long getTime() {
        return time;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getToChatId() {
        return toChatId;
    }

    public String getFromChatId() {
        return fromChatId;
    }

    public void setSendStatus(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setSendType(SendType sendType) {
        this.sendType = sendType;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setHeadPicTo(String headPicTo) {
        this.headPicTo = headPicTo;
    }

    public void setHeadPicFrom(String headPicFrom) {
        this.headPicFrom = headPicFrom;
    }

    public int getPosition() {
        return position;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTimMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setFromChatId(String fromChatId) {
        this.fromChatId = fromChatId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setToChatId(String toChatId) {
        this.toChatId = toChatId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public boolean isRead() {
        return read;
    }
}
