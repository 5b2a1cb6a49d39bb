package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Tencent IM's TIMConversation: one user's conversation with a peer, kept in memory by ImCloud. */
public class TIMConversation {
    final String owner;
    final TIMConversationType type;
    final String peer;
    /** Oldest first. */
    final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Files the message here and in the peer's conversation, then tells the peer's signed-in listeners. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        ImCloud.send(this, msg, callBack);
    }
}
