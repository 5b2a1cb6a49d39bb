package com.belvalor.ddmp.bean;

/**
 * Read-only pair of level_id and level_name, both kept as strings.
 */
public class UserLevelBean {
    private String level_id;
    private String level_name;

    public String getLevel_id() {
        return level_id;
    }

    public String getLevel_name() {
        return level_name;
    }
}
