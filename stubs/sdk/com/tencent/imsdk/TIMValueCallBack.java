package com.tencent.imsdk;

/** Stand-in for Tencent IM's TIMValueCallBack (in-memory IM replacement, see ImCloud). */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
