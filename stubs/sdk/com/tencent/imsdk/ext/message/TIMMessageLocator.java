package com.tencent.imsdk.ext.message;

/** Stand-in for Tencent IM's TIMMessageLocator: names a message by its id (the same in sender's and receiver's copy). */
public class TIMMessageLocator {
    final String msgId;

    TIMMessageLocator(String msgId) {
        this.msgId = msgId;
    }
}
