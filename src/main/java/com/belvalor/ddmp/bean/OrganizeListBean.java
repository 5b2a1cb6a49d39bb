/*
 * One row in an organization list: uid, card_id, source, department_id, type, is_leader, pic, name
 * and position, all read-only strings that nothing here assigns.
 */
package com.belvalor.ddmp.bean;

public class OrganizeListBean {
    private String uid;
    private String card_id;
    private String source;
    private String department_id;
    private String type;
    /**
     * A string flag rather than a boolean, so callers compare its text, and null means the value
     * was never filled.
     */
    private String is_leader;
    private String pic;
    private String name;
    private String position;

    public String getUid() {
        return uid;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getSource() {
        return source;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getType() {
        return type;
    }

    public String getIs_leader() {
        return is_leader;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }
}
