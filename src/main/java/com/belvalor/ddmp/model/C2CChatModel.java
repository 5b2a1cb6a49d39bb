/*
 * Drives one-to-one chat through the TIM IM SDK: it binds to a C2C conversation, sends, loads,
 * marks read and revokes messages, and pushes incoming and revoked messages to a ChatInfoView.
 * setCurrentChatInfo or loadMessageWithPeer must run first, because the other IM calls use the
 * conversation fields those methods set, and onNewMessages reads targetInfo when filtering. A
 * static set shared by all instances holds the ids of messages being sent; sendMessage fills it
 * and loadAllMessage reads it, so that only stuck messages not already in flight are resent. The
 * listeners added in the constructor stay registered until release.
 */
package com.belvalor.ddmp.model;

import android.content.Context;
import android.util.Log;

import com.belvalor.ddmp.bean.ChatInfoBean;
import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.bean.SendStatus;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ChatInfoView;
import unnamed.ListUtils;
import unnamed.MessageDataFactory;
import unnamed.MessageLoadCallBack;
import unnamed.RevokeDispatcher;

public class C2CChatModel extends ChatModel implements RevokeDispatcher.RevokeCallback, TIMMessageListener {

    private static final String TAG = "C2CChatModel";
    /**
     * While this is null, new and revoked messages are dropped, although onNewMessages still
     * converts them.
     */
    private ChatInfoView callback;                          //与View的回调接口
    private ChatInfoBean targetInfo;
    private TIMConversation mConversation;
    private TIMConversationExt mConversationExt;
    /**
     * Holds ids of messages handed to the SDK whose send result has not come back yet. It is
     * static and synchronized because every instance shares it, and it is written from the threads
     * sendMessage starts and read in loadAllMessage.
     */
    private static final Set<String> sendingMsgIds = Collections.synchronizedSet(new HashSet<String>());

    public C2CChatModel(Context context) {
        super(context);
        // Every instance registers itself with both singletons as soon as it is created; release
        // takes it off them.
        TIMManager.getInstance().addMessageListener(this);           //添加消息监听
        RevokeDispatcher.getInstance().addListener(this);        //添加消息撤回监听
    }

    /** Called when the chat screen closes: the model leaves both singletons. */
    public void release() {
        TIMManager.getInstance().removeMessageListener(this);
        RevokeDispatcher.getInstance().removeListener(this);
    }

    public void setCurrentChatInfo(ChatInfoBean targetInfo) {
        this.targetInfo = targetInfo;
        // The customer uid in targetInfo becomes the peer, so getCustomer_info() must not be null.
        // This replaces any conversation bound by an earlier call.
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, this.targetInfo.getCustomer_info().getUid());
        mConversationExt = new TIMConversationExt(mConversation);
    }

    public void setCurrentCallback(ChatInfoView callback) {
        this.callback = callback;
    }

    /**
     * The SDK send runs on a new plain thread, so this method returns at once. callBack may be
     * null, as it is for resends from loadAllMessage; the result then only clears the id from
     * sendingMsgIds.
     */
    public void sendMessage(final MessageData message, final TIMValueCallBack<TIMMessage> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mConversation.sendMessage(message.getTimMessage(), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        // The id is cleared on both outcomes, so a later loadAllMessage can resend
                        // the message if it still shows SENDING.
                        sendingMsgIds.remove(message.getTimMessage().getMsgId());
                        if (callBack != null) callBack.onError(code, desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        sendingMsgIds.remove(message.getTimMessage().getMsgId());
                        if (callBack != null) callBack.onSuccess(timMessage);
                    }
                });
                // A new message gets its id from sendMessage, so it is marked as in flight only now.
                sendingMsgIds.add(message.getTimMessage().getMsgId());
            }
        }).start();
    }

    public void loadAllMessage(MessageData data, final MessageLoadCallBack callBack) {
        TIMMessage latestMsg = null;
        if (data != null) {
            latestMsg = data.getTimMessage();
        }
        //获取此会话前10条的消息
        mConversationExt.getMessage(10, latestMsg, new TIMValueCallBack<List<TIMMessage>>() {

            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                // Copies into an ArrayList so the reverse below works on a list this code owns,
                // not the SDK's. Example: an SDK list [m3, m2, m1] becomes [m1, m2, m3].
                ArrayList<TIMMessage> msgs = new ArrayList<>(timMessages);
                Log.e(TAG, msgs.toString());
                //倒序
                Collections.reverse(msgs);
                //判断消息未发送成功，则重新发送
                List<MessageData> message = MessageDataFactory.fromTIMMessages(msgs);
                // Resends start before callBack runs. The count later given to callBack is
                // msgs.size(), the number of TIMMessages fetched, taken before MessageDataFactory
                // converted them.
                for (int i = 0; i < message.size(); i++){
                    MessageData tmp = message.get(i);
                    // Messages still marked SENDING and not currently being sent are sent again
                    // with no callback, so their result is never reported.
                    if (tmp.getSendStatus() == SendStatus.SENDING
                            && !sendingMsgIds.contains(tmp.getTimMessage().getMsgId())){
                        sendMessage(tmp, null);
                    }
                }

                //回调
                callBack.onSuccess(message, msgs.size());
            }
        });
    }

    /**
     * Rebinds both conversation fields to peer but leaves targetInfo as it was, so onNewMessages
     * still filters by the earlier target. Unlike loadAllMessage, it asks for 20 messages with no
     * anchor, keeps the SDK order and resends nothing.
     */
    public void loadMessageWithPeer(String peer, final MessageLoadCallBack callBack){
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
        mConversationExt = new TIMConversationExt(mConversation);

        mConversationExt.getMessage(20, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                ArrayList<TIMMessage> msgs = new ArrayList<>(timMessages);
                Log.e(TAG, msgs.toString());
                List<MessageData> message = MessageDataFactory.fromTIMMessages(msgs);
                callBack.onSuccess(message, msgs.size());
            }
        });
    }

    public void setMessageRead() {
        // Passes null as the message argument. Success or failure is only logged and never reaches
        // a caller.
        mConversationExt.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "setMessageReadFailed");
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "setMessageReadSucceed");
            }
        });
    }

    public void revokeMessage(MessageData data, TIMCallBack callBack) {
        // The caller's TIMCallBack gets the result directly; the conversation must already be
        // bound.
        mConversationExt.revokeMessage(data.getTimMessage(), callBack);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Copies before reversing so the SDK's list keeps its own order.
        List<TIMMessage> ordered = new ArrayList<>(list);
        Collections.reverse(ordered);
        List<MessageData> messages = MessageDataFactory.fromTIMMessages(ordered);
        if(callback != null){
            //调用回调函数
            callback.onNewMessagesReceived(filterTargetMessages(messages));
        }
        return false;
    }

    /**
     * 去除非当前会话的消息
     * @param messages 消息列表
     * @return 当前会话的消息
     */
    private List<MessageData> filterTargetMessages(List<MessageData> messages){
        // A null or empty input yields a new empty list, never null.
        if (ListUtils.isNullOrEmpty(messages)) return new ArrayList<>();
        List<MessageData> results = new ArrayList<>();
        for (MessageData data : messages){
            // Own messages match on the receiver id and others on the sender id. With target uid
            // "u1", a message sent to "u1" and one received from "u1" are kept, and one from "u2"
            // is dropped. targetInfo must already be set.
            if (data.isSelf()){
                if (targetInfo.getCustomer_info().getUid().equals(data.getToChatId())){
                    results.add(data);
                }
            } else {
                if (targetInfo.getCustomer_info().getUid().equals(data.getFromChatId())){
                    results.add(data);
                }
            }
        }
        return results;
    }

    @Override
    public void handleInvoke(TIMMessageLocator locator) {
        // Every revoke locator is forwarded without checking which conversation it belongs to.
        if (callback != null) {
            callback.onMessageRevokedByLocator(locator);
        }
    }
}
