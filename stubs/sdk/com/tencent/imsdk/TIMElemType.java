package com.tencent.imsdk;

/** Stand-in for Tencent IM's TIMElemType. */
public enum TIMElemType {
    Invalid, Text, Image, GroupTips
}
