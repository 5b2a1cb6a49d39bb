package com.tencent.imsdk;

import java.util.List;

/** Stand-in for Tencent IM's TIMRefreshListener: called after each sign-in with the user's conversations. */
public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
