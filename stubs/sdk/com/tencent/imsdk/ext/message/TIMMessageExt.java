package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.ImCloud;
import com.tencent.imsdk.TIMMessage;

/** Stand-in for Tencent IM's TIMMessageExt. */
public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    public boolean isRead() {
        return ImCloud.isRead(message);
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        return message.getMsgId().length() > 0 && message.getMsgId().equals(locator.msgId);
    }

    /** Deletes the message from this user's conversation. */
    public boolean remove() {
        return ImCloud.remove(message);
    }
}
