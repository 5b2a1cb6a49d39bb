/*
 * Read-only pair of pic and name strings, null until set.
 */
package com.belvalor.ddmp.bean;

public class DevelopListBean {
    private String pic;
    private String name;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }
}
