/*
 * Bridges the Tencent IM SDK to the app's screens. onCreate registers the service as the SDK's
 * message listener and loads the saved user's id and sign key, and login2 signs that user in with
 * a bounded retry. onNewMessages converts each incoming batch, hands it to the registered
 * MessageListener objects, then posts an EventBus event. Screens reach the instance through
 * LocalBinder, call addListener and later removeListener, and share the listener list and retry
 * counter with every other caller.
 */
package com.belvalor.ddmp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.belvalor.ddmp.application.BaseApplication;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.EvenBusIMMessage;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.model.TIMConversationModel;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.MessageDataFactory;
import org.greenrobot.eventbus.EventBus;

public class TIMService extends Service implements TIMMessageListener {
    private ArrayList<MessageListener> listeners = new ArrayList<>();
    private DDUserInfo user;
    private TIMConversationModel conversationModel = new TIMConversationModel();
    private String userId;
    private String signKey;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TIMManager.getInstance().addMessageListener(this);
        // If no login record is saved, user stays null and login2 reports failure without calling
        // the SDK.
        LoginBean loginBean = AppPrefs.getInstance(BaseApplication.getInstance()).getLoginBean();
        if (loginBean != null) {
            user = loginBean.getDangdang();
            // The empty-string fallbacks are never sent, since login2 returns early whenever user
            // is null.
            userId = user == null ? "" : user.getId();
            signKey = user == null ? "" : user.getSign_key();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the service is torn down so the SDK stops delivering messages to this
        // instance.
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroy();
    }

    /**
     * Returned by onBind; clients in the same process cast the IBinder to this type and call
     * getService to get the running instance directly.
     */
    public final class LocalBinder extends Binder {
        public TIMService getService() {
            return TIMService.this;
        }
    }

    /**
     * Duplicates are not filtered. A screen removes itself with removeListener when it closes.
     */
    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Shared by every login2 call on this instance, so overlapping calls draw on the same budget.
     */
    private int loginRetries = 5;

    /**
     * With loginRetries starting at 5 there are at most five attempts per call; the count is
     * restored after a success or after the last attempt fails.
     */
    public void login2(final LoginCallback callback) {
        if (user == null) {
            callback.onLoginFailure();
            return;
        }
        if (loginRetries > 0)
            TIMManager.getInstance().login(userId, signKey, new TIMCallBack() {
                // 接口返回了错误码 code 和错误描述 desc，可用于定位请求失败原因
                @Override
                public void onError(int code, String desc) {
                    Log.d("TIMService", "login failed. code: " + code + " errMsg: " + desc);
                    if (callback != null) {
                        callback.onLoginFailure();
                    }
                    // The failure callback above runs on each failed attempt, not only the last.
                    // Starting from 5, the counter falls to 4, 3, 2, 1 with an immediate retry
                    // after each, and the fifth failure takes it to 0 and resets it, so a caller
                    // may hear of up to five failures.
                    if (--loginRetries > 0) {
                        login2(callback);
                    } else {
                        loginRetries = 5;
                    }
                }

                @Override
                public void onSuccess() {
                    Log.d("TIMService", "login success");
                    loginRetries = 5;
                    if (callback != null) {
                        callback.onLoginSuccess();
                    }
                }
            });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Reversing a copy leaves the SDK's list untouched; listeners get the batch in the reverse
        // of the delivered order.
        ArrayList<TIMMessage> msgs = new ArrayList<>(list);
        Collections.reverse(msgs);
        List<MessageData> messageDatas = MessageDataFactory.fromTIMMessages(msgs);
        for (MessageListener listener : listeners) {
            listener.onMessagesReceived(messageDatas);
            // The unread count is reloaded from the conversation model once per listener, after
            // that listener has the messages.
            listener.onUnreadCountChanged(conversationModel.loadUnreadMessageCount());
        }
        EventBus.getDefault().post(new EvenBusIMMessage("new"));
        return false;
    }

    public interface MessageListener {
        void onMessagesReceived(List<MessageData> messages);

        void onUnreadCountChanged(long unreadCount);
    }

    public interface LoginCallback {
        void onLoginSuccess();

        void onLoginFailure();
    }

}
