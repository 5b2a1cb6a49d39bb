/*
 * Read-only holder for one headpic string per team entry.
 */
package com.belvalor.ddmp.bean;

public class OrderTeam {
    private String headpic;

    public String getHeadpic() {
        return headpic;
    }
}
