package com.belvalor.ddmp.bean;

/**
 * One visitor log row of string fields plus a read boolean. Only pic, name, uid, date, content,
 * is_black and read have setters. That lets a screen build a row by hand or update those fields
 * locally, while the other fields keep the values they were filled with.
 */
public class VisitorLogBean {
    private String pic;
    private String name;
    private String company;
    private String position;
    /**
     * is_black and is_blacked are two separate string fields. Only is_black can be set here, so
     * changing it leaves is_blacked as it was.
     */
    private String is_black;
    private String crtime;
    private String date;
    private String local;
    private String uid;
    private String content;
    /**
     * A plain boolean that is false until set, unlike the string flags around it.
     */
    private boolean read;
    private String is_blacked;
    private String my_card_id;
    private String source;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getIs_black() {
        return is_black;
    }

    public String getCrtime() {
        return crtime;
    }

    public String getDate() {
        return date;
    }

    public String getLocal() {
        return local;
    }

    public String getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isRead() {
        return read;
    }

    public String getIs_blacked() {
        return is_blacked;
    }

    public String getMy_card_id() {
        return my_card_id;
    }

    public String getSource() {
        return source;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
