/*
 * Mutable pair of state and intent strings, both set and read through plain accessors with no
 * checks.
 */
package com.belvalor.ddmp.bean;

public class OrderState {
    private String state;
    private String intent;

    public String getState() {
        return state;
    }

    public String getIntent() {
        return intent;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }
}
