/*
 * Reads conversations from the Tencent IM SDK's local list and turns them into app data: a total
 * unread count, a per-peer unread count, and a MessageData for the last message of each one-to-one
 * conversation. It also deletes a one-to-one conversation together with its local messages.
 * Message revocations from RevokeDispatcher are passed on to a ChatContentView set through
 * setCallback. Every load walks the full conversation list on the calling thread.
 */
package com.belvalor.ddmp.model;

import android.text.TextUtils;
import android.util.Log;

import com.belvalor.ddmp.bean.MessageData;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatContentView;
import unnamed.MessageDataFactory;
import unnamed.MessageListCallback;
import unnamed.RevokeDispatcher;

/**
 * 会话model，TIM会话都在这里转换成业务数据
 */
public class TIMConversationModel implements RevokeDispatcher.RevokeCallback {
    private static final String TAG = "TIMConversationModel";

    /**
     * This is null until setCallback runs; handleInvoke checks for null, so revocations that
     * arrive earlier are dropped.
     */
    private ChatContentView callback;

    public TIMConversationModel() {
        // Each instance registers itself with the shared dispatcher, so revocations reach
        // handleInvoke from construction on.
        RevokeDispatcher.getInstance().addListener(this);
    }

    public void setCallback(ChatContentView callback) {
        this.callback = callback;
    }

    /**
     * 获取未读消息总数
     */
    public long loadUnreadMessageCount() {
        long totalUnReadCount = 0;
        List<TIMConversation> TIMConversationList = TIMManagerExt.getInstance().getConversationList();
        for (int i = 0; i < TIMConversationList.size(); i++) {
            TIMConversation conv = TIMConversationList.get(i);
            // Only C2C conversations whose last message converts are counted. For example, C2C
            // conversations with 3 and 2 unread plus a group with 5 give 5, and a C2C whose last
            // message fails to convert adds nothing.
            switch (conv.getType()) {
                case C2C:
                    if (TIMConvert2MessageData(conv) != null) {
                        totalUnReadCount += new TIMConversationExt(conv).getUnreadMessageNum();
                    }
                    break;
                default:
                    break;
            }
        }
        return totalUnReadCount;
    }

    /**
     * 获取和某一个peer的未读消息数
     */
    public long loadUnreadMessageCountWithPeer(String peer) {
        // TextUtils.isEmpty covers both null and the empty string, so either one returns 0 without
        // touching the SDK.
        if (TextUtils.isEmpty(peer)) {
            return 0;
        }
        long totalUnReadCount = 0;
        List<TIMConversation> TIMConversationList = TIMManagerExt.getInstance().getConversationList();
        for (int i = 0; i < TIMConversationList.size(); i++) {
            TIMConversation conv = TIMConversationList.get(i);
            // This matches on peer alone, with no type check, so every conversation that shares
            // the peer adds to the sum.
            if (peer.equals(conv.getPeer())) {
                totalUnReadCount += new TIMConversationExt(conv).getUnreadMessageNum();
            }
        }
        return totalUnReadCount;
    }

    /**
     * 加载每个会话的最新一条消息
     */
    public void loadLastMessages(MessageListCallback listener) {
        List<TIMConversation> TIMConversationList = TIMManagerExt.getInstance().getConversationList();
        ArrayList<MessageData> messageDatas = new ArrayList<>();
        for (int i = 0; i < TIMConversationList.size(); i++) {
            TIMConversation conv = TIMConversationList.get(i);
            MessageData data = TIMConvert2MessageData(conv);
            Log.e(TAG, data == null ? "null" : data.toString());
            if (data != null) {
                messageDatas.add(data);
            }
        }
        if (listener != null) {
            listener.onLoaded(messageDatas);
        }
    }

    public void deleteConversation(String peer, TIMCallBack back) {
        // Only C2C conversations are deleted. The SDK's boolean maps onto back, with code 0 and a
        // null message on failure. back is called directly, so it must not be null.
        if (TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, peer)) {
            back.onSuccess();
        } else {
            back.onError(0, null);
        }
    }

    /**
     * TIM接口数据转为通用的数据
     */
    private MessageData TIMConvert2MessageData(TIMConversation TIMConversation) {

        // A C2C conversation whose last message yields null falls out of the switch and returns
        // null, as does any other type. read is true only when the unread count is 0, so 2 unread
        // gives false.
        switch (TIMConversation.getType()) {
            case C2C:
                MessageData messageData = null;
                TIMConversationExt conversationExt = new TIMConversationExt(TIMConversation);
                TIMMessage lastMsg = conversationExt.getLastMsg();
                messageData = MessageDataFactory.fromTIMMessage(lastMsg);
                long unreadNum = conversationExt.getUnreadMessageNum();
                if (messageData != null) {
                    messageData.setRead(unreadNum == 0);
                    return messageData;
                }
        }
        return null;
    }

    @Override
    public void handleInvoke(TIMMessageLocator locator) {
        if (callback != null) callback.onMessageRevoked(locator);
    }
}
