package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent IM's TIMMessage. A sent message exists twice in the in-memory IM: the
 * sender's copy (isSelf) and the receiver's copy, both with the same id.
 */
public class TIMMessage {
    final List<TIMElem> elements = new ArrayList<>();
    TIMConversation conversation;
    String msgId = "";
    boolean self = true;
    boolean read = true;
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public TIMMessageStatus status() {
        return status;
    }

    public String getMsgId() {
        return msgId;
    }

    public boolean isSelf() {
        return self;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Seconds. */
    public long timestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "TIMMessage{" + msgId + ", " + status + ", self=" + self + ", elements=" + elements.size() + "}";
    }

    /** The receiver's copy, filed in the receiver's conversation with the sender. */
    TIMMessage copyFor(TIMConversation peerConversation) {
        TIMMessage copy = new TIMMessage();
        for (TIMElem elem : elements) {
            copy.elements.add(elem.copyForPeer());
        }
        copy.conversation = peerConversation;
        copy.msgId = msgId;
        copy.self = false;
        copy.read = false;
        copy.timestamp = timestamp;
        copy.status = TIMMessageStatus.SendSucc;
        return copy;
    }
}
