package com.belvalor.ddmp.bean;

/**
 * Pairs a message with an integer code. msg and code are public, so callers can write them
 * directly as well as through the two constructors.
 */
public class Result {
    public String msg;
    public int code;

    public Result() {
    }

    public Result(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
