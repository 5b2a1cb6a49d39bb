/*
 * Wraps one message string, which is set only through the constructor.
 */
package com.belvalor.ddmp.bean;

public class EvenBusIMMessage {
    private String message;

    public EvenBusIMMessage(String message) {
        this.message = message;
    }
}
