package com.belvalor.ddmp.bean;

/**
 * Description: 发送状态
 */
public enum SendStatus {
    /**
     * ordinal() follows this order, from SENDING 0 to REVOKE 3, so reordering the constants
     * changes it.
     */
    SENDING,
    ERROR,
    SUCCEED,
    REVOKE //撤销
}
