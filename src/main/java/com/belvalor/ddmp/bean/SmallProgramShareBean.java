package com.belvalor.ddmp.bean;

/**
 * Share details (url, userName, path, title, desc and thumb bytes) are set once through the
 * constructor. There are no setters, so they are only read afterwards.
 */
public class SmallProgramShareBean {
    private String url;
    private String userName;
    private String path;
    private String title;
    private String desc;
    /**
     * The array is stored and returned as the same reference, so any later change a caller makes
     * to it shows through the bean.
     */
    private byte[] thumb;

    public SmallProgramShareBean(String url, String userName, String path, String title, String desc, byte[] thumb) {
        this.url = url;
        this.userName = userName;
        this.path = path;
        this.title = title;
        this.desc = desc;
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public byte[] getThumb() {
        return thumb;
    }
}
