/*
 * Read-only record of pid, cid and name strings. Nothing here checks that pid matches any other
 * entry.
 */
package com.belvalor.ddmp.bean;

public class City {
    private String pid;
    private String cid;
    private String name;

    public String getPid() {
        return pid;
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
