package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.ImCloud;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

/** Stand-in for Tencent IM's TIMConversationExt: history, read state and revoking in the in-memory IM. */
public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Up to count messages before lastMsg (the newest when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> messages = ImCloud.history(conversation, count, lastMsg);
        ImCloud.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(messages);
            }
        });
    }

    /** Marks the messages up to lastMsg (all when null) read. */
    public void setReadMessage(TIMMessage lastMsg, final TIMCallBack callBack) {
        ImCloud.markRead(conversation, lastMsg);
        ImCloud.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    public long getUnreadMessageNum() {
        return ImCloud.unread(conversation);
    }

    public TIMMessage getLastMsg() {
        return ImCloud.last(conversation);
    }

    /** Revokes an own sent message for both sides and tells the peer's revoke listeners. */
    public void revokeMessage(TIMMessage msg, final TIMCallBack callBack) {
        final List<TIMUserConfig> peers = ImCloud.revoke(msg);
        final TIMMessageLocator locator = new TIMMessageLocator(msg.getMsgId());
        ImCloud.post(new Runnable() {
            @Override
            public void run() {
                if (peers == null) {
                    callBack.onError(-1, "message can't be revoked");
                    return;
                }
                callBack.onSuccess();
                for (TIMUserConfig config : peers) {
                    if (config instanceof TIMUserConfigMsgExt && ((TIMUserConfigMsgExt) config).revokedListener != null) {
                        ((TIMUserConfigMsgExt) config).revokedListener.onMessageRevoked(locator);
                    }
                }
            }
        });
    }
}
