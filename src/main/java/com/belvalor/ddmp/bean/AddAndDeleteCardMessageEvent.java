/*
 * Event carrying one message string, set only by the constructor and never changed afterwards.
 */
package com.belvalor.ddmp.bean;

public class AddAndDeleteCardMessageEvent {
    private String message;

    public AddAndDeleteCardMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
