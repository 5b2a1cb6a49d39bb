package com.belvalor.ddmp.bean;

/**
 * Read-only row of uid, pic, name, position and card_id, each a string returned as stored with no
 * checks.
 */
public class StaffListBean {
    private String uid;
    private String pic;
    private String name;
    private String position;
    private String card_id;

    public String getUid() {
        return uid;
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

    public String getCard_id() {
        return card_id;
    }
}
