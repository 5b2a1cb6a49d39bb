/*
 * Adds a SerialNumberData payload to the BaseInfo fields; data stays null until set.
 */
package com.belvalor.ddmp.bean;

public class SerialNumberInfo extends BaseInfo {
    private SerialNumberData data;

    public SerialNumberData getData() {
        return data;
    }

    public void setData(SerialNumberData data) {
        this.data = data;
    }
}
