package com.tencent.imsdk;

/** Stand-in for Tencent IM's TIMElem: one part of a message. */
public class TIMElem {
    TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }

    /** The element as the receiver's copy of the message holds it. */
    TIMElem copyForPeer() {
        return this;
    }
}
