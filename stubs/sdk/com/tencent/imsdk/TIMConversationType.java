package com.tencent.imsdk;

/** Stand-in for Tencent IM's TIMConversationType. */
public enum TIMConversationType {
    C2C, Group
}
