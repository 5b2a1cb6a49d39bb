package com.tencent.imsdk;

/** Stand-in for Tencent IM's TIMConnListener: onConnected is called after each sign-in. */
public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
