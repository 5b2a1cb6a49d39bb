package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

/**
 * Stand-in for Tencent IM's TIMUserConfigMsgExt: the user config plus the revoke listener. The
 * storage switch is kept; the in-memory IM always holds the messages.
 */
public class TIMUserConfigMsgExt extends TIMUserConfig {
    private boolean storage = true;
    TIMMessageRevokedListener revokedListener;

    public TIMUserConfigMsgExt(TIMUserConfig config) {
        super(config);
    }

    public TIMUserConfigMsgExt enableStorage(boolean storage) {
        this.storage = storage;
        return this;
    }

    public TIMUserConfigMsgExt setMessageRevokedListener(TIMMessageRevokedListener listener) {
        revokedListener = listener;
        return this;
    }
}
