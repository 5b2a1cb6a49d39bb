/*
 * Read-only row with card_id, pic, name, position and uid strings; no method here assigns them.
 */
package com.belvalor.ddmp.bean;

public class AdminOperateListBean {
    private String card_id;
    private String pic;
    private String name;
    private String position;
    private String uid;

    public String getCard_id() {
        return card_id;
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

    public String getUid() {
        return uid;
    }
}
