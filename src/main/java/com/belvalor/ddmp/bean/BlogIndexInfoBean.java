/*
 * Blog index page built on PageBean. It holds a list of BlogIndexDataBean posts, an unread value,
 * and the strings cardId, name, is_vip, company, position, pic, uid, source and is_hide. Every
 * field has a getter, and only cardId has a setter.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class BlogIndexInfoBean extends PageBean {
    private List<BlogIndexDataBean> blogList;
    /**
     * unread, is_vip and is_hide are strings, so callers must parse them or compare them as text
     * rather than treat them as numbers or booleans.
     */
    private String unread;
    private String cardId;
    private String name;
    private String is_vip;
    private String company;
    private String position;
    private String pic;
    private String uid;
    private String source;
    private String is_hide;

    public List<BlogIndexDataBean> getBlogList() {
        return blogList;
    }

    public String getUnread() {
        return unread;
    }

    /**
     * cardId is the only field with a setter, so it is the only one that can be overwritten after
     * the object is filled.
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getPic() {
        return pic;
    }

    public String getCardId() {
        return cardId;
    }

    public String getUid() {
        return uid;
    }

    public String getSource() {
        return source;
    }

    public String getIs_hide() {
        return is_hide;
    }
}
