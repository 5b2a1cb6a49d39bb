/*
 * Read-only result with type, get_money, name and pic strings; nothing here assigns or parses
 * them.
 */
package com.belvalor.ddmp.bean;

public class RedWarsCheckBean {
    private String type;
    private String get_money;
    private String name;
    private String pic;

    public String getType() {
        return type;
    }

    public String getGet_money() {
        return get_money;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
