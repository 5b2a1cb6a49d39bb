package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.ImCloud;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import java.util.List;

/** Stand-in for Tencent IM's TIMManagerExt: the conversations of TIMManager.getInstance()'s user. */
public class TIMManagerExt {
    private static final TIMManagerExt instance = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return instance;
    }

    public List<TIMConversation> getConversationList() {
        return ImCloud.conversations(TIMManager.getInstance().getLoginUser());
    }

    /** Only C2C conversations exist in the in-memory IM. */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return ImCloud.delete(TIMManager.getInstance().getLoginUser(), peer);
    }
}
