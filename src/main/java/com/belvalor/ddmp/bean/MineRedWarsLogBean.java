/*
 * Log entry with a type, name, creation time and money, all strings; money must be parsed before
 * any sum.
 */
package com.belvalor.ddmp.bean;

public class MineRedWarsLogBean {
    private String type;
    private String name;
    private String crtime;
    private String money;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCrtime() {
        return crtime;
    }

    public String getMoney() {
        return money;
    }
}
