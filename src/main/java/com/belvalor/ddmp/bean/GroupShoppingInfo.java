/*
 * Pairs BaseInfo's members with one GroupShoppingData payload in data, which is null until set.
 */
package com.belvalor.ddmp.bean;

public class GroupShoppingInfo extends BaseInfo {
    private GroupShoppingData data;

    public GroupShoppingData getData() {
        return data;
    }

    public void setData(GroupShoppingData data) {
        this.data = data;
    }
}
