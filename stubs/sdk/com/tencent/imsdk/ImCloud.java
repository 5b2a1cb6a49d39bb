package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * Part of the stand-in for Tencent IM (no class of the real SDK): the in-memory IM service of this
 * process. It keeps every user's conversations and messages, delivers a sent message to the
 * peer's conversation and to the listeners of the peer's signed-in TIMManagers, and counts unread
 * messages; after each message it asks the app's server for the receiver's automatic reply and
 * sends it back. Callbacks and listeners run on the main thread, as the app expects.
 */
public final class ImCloud {
    /** user id -> (peer -> conversation) */
    private static final Map<String, Map<String, TIMConversation>> store = new HashMap<>();
    private static final List<TIMManager> online = new ArrayList<>();
    private static Handler handler;

    private ImCloud() {
    }

    public static synchronized void post(Runnable task) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(task);
    }

    static synchronized List<TIMConversation> login(TIMManager manager, String identifier) {
        manager.loginUser = identifier;
        if (!online.contains(manager)) online.add(manager);
        return conversations(identifier);
    }

    static synchronized TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> conversations = store.get(owner);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(owner, conversations);
        }
        TIMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }

    /** The user's conversations, the one with the newest message first. */
    public static synchronized List<TIMConversation> conversations(String owner) {
        List<TIMConversation> list = new ArrayList<>();
        if (store.containsKey(owner)) list.addAll(store.get(owner).values());
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
        return list;
    }

    private static long lastTime(TIMConversation conversation) {
        return conversation.messages.isEmpty() ? 0 : conversation.messages.get(conversation.messages.size() - 1).timestamp;
    }

    /** Drops the user's conversation with peer and its messages; false if there was none. */
    public static synchronized boolean delete(String owner, String peer) {
        return store.containsKey(owner) && store.get(owner).remove(peer) != null;
    }

    static void send(final TIMConversation conversation, final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        final Runnable delivery;
        synchronized (ImCloud.class) {
            if (msg.conversation == null) {
                msg.conversation = conversation;
                msg.msgId = UUID.randomUUID().toString();
                msg.timestamp = System.currentTimeMillis() / 1000;
                conversation.messages.add(msg);
            }
            boolean signedIn = false;
            for (TIMManager manager : online) signedIn |= manager.loginUser.equals(conversation.owner);
            if (!signedIn || msg.status == TIMMessageStatus.SendSucc) {
                final boolean failed = !signedIn;
                if (failed) msg.status = TIMMessageStatus.SendFail;
                if (callBack != null) post(new Runnable() {
                    @Override
                    public void run() {
                        if (failed) callBack.onError(-1, "not signed in");
                        else callBack.onSuccess(msg);
                    }
                });
                return;
            }
            delivery = deliver(conversation, msg);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onSuccess(msg);
                delivery.run();
            }
        });
        afterSend(conversation);
    }

    /** Files the sent message in the peer's conversation; the returned task tells the peer's signed-in listeners. */
    private static Runnable deliver(TIMConversation conversation, TIMMessage msg) {
        msg.status = TIMMessageStatus.SendSucc;
        final TIMMessage copy = msg.copyFor(conversation(conversation.peer, conversation.type, conversation.owner));
        copy.conversation.messages.add(copy);
        final List<TIMMessageListener> listeners = new ArrayList<>();
        for (TIMManager manager : online) {
            if (manager.loginUser.equals(conversation.peer)) listeners.addAll(manager.messageListeners);
        }
        return new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : listeners) {
                    listener.onNewMessages(new ArrayList<>(Collections.singletonList(copy)));
                }
            }
        };
    }

    /**
     * The service's callback after a C2C message (C2C.CallbackAfterSendMsg) to the app's server
     * behind the host setting (ddmp.host): the server answers the receiver's automatic reply, if it
     * is on, which the service sends back as the receiver (signed in or not).
     */
    private static void afterSend(final TIMConversation conversation) {
        final String host = System.getProperty("ddmp.host");
        if (host == null || conversation.type != TIMConversationType.C2C) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply;
                try {
                    HttpURLConnection http = (HttpURLConnection) new URL("http://" + host + "/im/callback").openConnection();
                    http.setDoOutput(true);
                    http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    http.getOutputStream().write(("CallbackCommand=C2C.CallbackAfterSendMsg&From_Account=" + URLEncoder.encode(conversation.owner, "UTF-8")
                            + "&To_Account=" + URLEncoder.encode(conversation.peer, "UTF-8")).getBytes("UTF-8"));
                    try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
                        JSONObject data = new JSONObject(in.useDelimiter("\\A").next()).optJSONObject("data");
                        reply = data == null ? "" : data.optString("reply");
                    }
                } catch (IOException | JSONException e) {
                    return; // no server: no automatic reply
                }
                if (reply.isEmpty()) return;
                TIMTextElem text = new TIMTextElem();
                text.setText(reply);
                final TIMMessage msg = new TIMMessage();
                msg.addElement(text);
                Runnable delivery;
                synchronized (ImCloud.class) {
                    TIMConversation back = conversation(conversation.peer, conversation.type, conversation.owner);
                    msg.conversation = back;
                    msg.msgId = UUID.randomUUID().toString();
                    back.messages.add(msg);
                    delivery = deliver(back, msg);
                }
                post(delivery);
            }
        }).start();
    }

    /** Up to count messages older than last (all when last is null), newest first. */
    public static synchronized List<TIMMessage> history(TIMConversation conversation, int count, TIMMessage last) {
        List<TIMMessage> messages = conversation.messages;
        int end = last == null ? messages.size() : Math.max(messages.indexOf(last), 0);
        List<TIMMessage> result = new ArrayList<>(messages.subList(Math.max(end - count, 0), end));
        Collections.reverse(result);
        return result;
    }

    /** Marks the received messages read, up to upTo (all when null). */
    public static synchronized void markRead(TIMConversation conversation, TIMMessage upTo) {
        int end = upTo == null ? conversation.messages.size() : conversation.messages.indexOf(upTo) + 1;
        for (int i = 0; i < end; i++) conversation.messages.get(i).read = true;
    }

    public static synchronized long unread(TIMConversation conversation) {
        long count = 0;
        for (TIMMessage msg : conversation.messages) if (!msg.read) count++;
        return count;
    }

    public static synchronized TIMMessage last(TIMConversation conversation) {
        List<TIMMessage> messages = conversation.messages;
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public static boolean isRead(TIMMessage msg) {
        return msg.read;
    }

    /** Removes the message from this user's conversation only. */
    public static synchronized boolean remove(TIMMessage msg) {
        if (msg.conversation == null || !msg.conversation.messages.remove(msg)) return false;
        msg.status = TIMMessageStatus.HasDeleted;
        return true;
    }

    /**
     * Marks an own sent message revoked in both conversations; returns the user configs of the
     * peer's signed-in TIMManagers (whose revoke listeners are to be told), or null when the
     * message can't be revoked.
     */
    public static synchronized List<TIMUserConfig> revoke(TIMMessage msg) {
        if (!msg.self || msg.status != TIMMessageStatus.SendSucc) return null;
        TIMConversation conversation = msg.conversation;
        msg.status = TIMMessageStatus.HasRevoked;
        for (TIMMessage other : conversation(conversation.peer, conversation.type, conversation.owner).messages) {
            if (other.msgId.equals(msg.msgId)) other.status = TIMMessageStatus.HasRevoked;
        }
        List<TIMUserConfig> configs = new ArrayList<>();
        for (TIMManager manager : online) {
            if (manager.loginUser.equals(conversation.peer)) configs.add(manager.userConfig);
        }
        return configs;
    }
}
