/*
 * Pairs a type name with an int type id; an unset id reads 0.
 */
package com.belvalor.ddmp.bean;

public class GroupTypeDataBean {
    private String typeName;
    private int typeId;

    public String getTypeName() {
        return typeName;
    }

    public int getTypeId() {
        return typeId;
    }
}
