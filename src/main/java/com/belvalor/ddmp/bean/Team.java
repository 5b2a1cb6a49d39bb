package com.belvalor.ddmp.bean;

/**
 * Read-only holder of a single headpic string, returned as stored.
 */
public class Team {
    private String headpic;

    public String getHeadpic() {
        return headpic;
    }
}
