/*
 * Wraps an arbitrary payload with a type string, both fixed at construction; callers must cast the
 * Object returned by getData.
 */
package com.belvalor.ddmp.bean;

public class ObjectData {
    private Object data;
    private String type;

    public ObjectData(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
