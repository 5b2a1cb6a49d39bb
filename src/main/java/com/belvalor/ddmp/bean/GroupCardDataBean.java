/*
 * Group summary with a title, group name, picture and an int group id; an unset group_id reads as
 * 0.
 */
package com.belvalor.ddmp.bean;

public class GroupCardDataBean {
    private String title;
    private String group_name;
    private String pic;
    private int group_id;

    public String getTitle() {
        return title;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getPic() {
        return pic;
    }

    public int getGroup_id() {
        return group_id;
    }
}
