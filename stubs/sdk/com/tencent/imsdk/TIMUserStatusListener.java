package com.tencent.imsdk;

/** Stand-in for Tencent IM's TIMUserStatusListener. */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
