package com.tencent.imsdk;

/** Stand-in for Tencent IM's TIMMessageStatus. */
public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted, HasRevoked
}
