/*
 * Immutable pair of an int id and a name, both fixed by the constructor.
 */
package com.belvalor.ddmp.bean;

public class CustomerManageScreenDataBean {
    private int id;
    private String name;

    public CustomerManageScreenDataBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
