/*
 * Entry with id, type, status, blogId, picture, name, crtime, content, text_type and text; all ten
 * fields are strings with getters only.
 */
package com.belvalor.ddmp.bean;

public class InformationDataBean {
    private String id;
    private String type;
    private String status;
    private String blogId;
    private String pic;
    private String name;
    private String crtime;
    private String content;
    /**
     * text_type and text sit alongside content, but this class does not relate them, so the caller
     * decides which one to show.
     */
    private String text_type;
    private String text;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getBlogId() {
        return blogId;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getCrtime() {
        return crtime;
    }

    public String getContent() {
        return content;
    }

    public String getText_type() {
        return text_type;
    }

    public String getText() {
        return text;
    }
}
