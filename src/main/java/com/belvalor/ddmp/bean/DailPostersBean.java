/*
 * Holds one pic string, which getPic returns, or null if unset.
 */
package com.belvalor.ddmp.bean;

public class DailPostersBean {
    private String pic;

    public String getPic() {
        return pic;
    }
}
