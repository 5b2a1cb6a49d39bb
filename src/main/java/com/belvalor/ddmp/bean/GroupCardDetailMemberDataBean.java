/*
 * One member entry with an id, source, picture, position, name, company and an int is_admin flag.
 */
package com.belvalor.ddmp.bean;

public class GroupCardDetailMemberDataBean {
    private String id;
    private String source;
    private String pic;
    /**
     * is_admin is an int, not a boolean, so callers compare it with a number; when unset it reads
     * 0.
     */
    private int is_admin;
    private String position;
    private String name;
    private String company;

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getPic() {
        return pic;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public String getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }
}
