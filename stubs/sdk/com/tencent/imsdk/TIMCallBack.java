package com.tencent.imsdk;

/** Stand-in for Tencent IM's TIMCallBack (in-memory IM replacement, see ImCloud). */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
