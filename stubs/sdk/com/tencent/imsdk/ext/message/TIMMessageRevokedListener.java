package com.tencent.imsdk.ext.message;

/** Stand-in for Tencent IM's TIMMessageRevokedListener: told when the peer revokes a message. */
public interface TIMMessageRevokedListener {
    void onMessageRevoked(TIMMessageLocator locator);
}
