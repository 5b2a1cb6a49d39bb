package com.tencent.imsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent IM's TIMManager: a signed-in user of the in-memory IM (ImCloud).
 * getInstance is the app's user; another TIMManager made in the same process is a second user
 * that exchanges messages with it.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    final List<TIMMessageListener> messageListeners = new ArrayList<>();
    TIMUserConfig userConfig = new TIMUserConfig();
    String loginUser = "";

    public static TIMManager getInstance() {
        return instance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        synchronized (ImCloud.class) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        synchronized (ImCloud.class) {
            messageListeners.remove(listener);
        }
    }

    /** "" while nobody is signed in. */
    public String getLoginUser() {
        return loginUser;
    }

    /** Any non-empty identifier signs in (there is no server to check the signature). */
    public void login(String identifier, String userSig, final TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier)) {
            ImCloud.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(-1, "empty identifier");
                }
            });
            return;
        }
        final List<TIMConversation> conversations = ImCloud.login(this, identifier);
        final TIMUserConfig config = userConfig;
        ImCloud.post(new Runnable() {
            @Override
            public void run() {
                if (config.connectionListener != null) config.connectionListener.onConnected();
                if (config.refreshListener != null) config.refreshListener.onRefreshConversation(conversations);
                callBack.onSuccess();
            }
        });
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return ImCloud.conversation(loginUser, type, peer);
    }
}
