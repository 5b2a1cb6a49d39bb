/*
 * Read-only record of seven strings. money and level are text, not numbers, so sorting or summing
 * them needs parsing by the caller.
 */
package com.belvalor.ddmp.bean;

public class ChildList {
    private String name;
    private String tel;
    private String money;
    private String type_des;
    private String img;
    private String level_name;
    private String level;

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getMoney() {
        return money;
    }

    public String getType_des() {
        return type_des;
    }

    public String getImg() {
        return img;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getLevel() {
        return level;
    }
}
