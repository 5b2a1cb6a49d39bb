package com.tencent.imsdk;

/** Stand-in for Tencent IM's TIMImageType. */
public enum TIMImageType {
    Original, Thumb
}
