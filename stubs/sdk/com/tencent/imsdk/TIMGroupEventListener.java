package com.tencent.imsdk;

/** Stand-in for Tencent IM's TIMGroupEventListener (the in-memory IM has no groups). */
public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
