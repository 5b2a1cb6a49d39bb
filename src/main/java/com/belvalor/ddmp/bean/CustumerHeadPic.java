/*
 * Holds one headpic string, which getHeadpic returns, or null if unset.
 */
package com.belvalor.ddmp.bean;

public class CustumerHeadPic {
    private String headpic;

    public String getHeadpic() {
        return headpic;
    }
}
