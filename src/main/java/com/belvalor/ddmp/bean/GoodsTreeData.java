/*
 * Pairs an id with a name; both are strings and read-only.
 */
package com.belvalor.ddmp.bean;

public class GoodsTreeData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
