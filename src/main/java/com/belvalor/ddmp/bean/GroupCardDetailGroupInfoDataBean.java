/*
 * Group detail with a title, an int type id, an invite type, a picture, num, an is_invite flag and
 * a uid.
 */
package com.belvalor.ddmp.bean;

public class GroupCardDetailGroupInfoDataBean {
    private String title;
    /**
     * type_id is an int while num and is_invite are strings, so an unset type_id reads 0 but the
     * unset strings read null.
     */
    private int type_id;
    private String invite_type;
    private String pic;
    private String num;
    private String is_invite;
    private String uid;

    public String getTitle() {
        return title;
    }

    public int getType_id() {
        return type_id;
    }

    public String getInvite_type() {
        return invite_type;
    }

    public String getPic() {
        return pic;
    }

    public String getNum() {
        return num;
    }

    public String getIs_invite() {
        return is_invite;
    }

    public String getUid() {
        return uid;
    }
}
