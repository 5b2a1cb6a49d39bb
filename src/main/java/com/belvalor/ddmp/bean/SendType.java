/*
 * Gives each chat send type a fixed code from 1 to 5. PIC has ordinal 0 but value 1.
 */
package com.belvalor.ddmp.bean;

/**
 * 聊天工具中的发送消息类型
 */
public enum SendType {
    PIC(1),
    TEXT(2),
    INVALID(3), // 试聊
    HELLO(4),
    REVOKE(5); //撤销

    private int value;

    SendType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
