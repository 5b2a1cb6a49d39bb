package com.tencent.imsdk;

import java.util.List;

/** Stand-in for Tencent IM's TIMMessageListener: told of messages that reach the signed-in user. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
