/*
 * Read-only record of one card entry: nine strings, each returned unchanged by its getter.
 */
package com.belvalor.ddmp.bean;

/**
 * No constructor or setter assigns the private fields, so every getter returns null unless the
 * fields are written reflectively.
 */
public class CardInfoDataBean {
    private String cardId;
    private String source;
    private String mobile;
    private String userId;
    private String name;
    private String pic;
    private String position;
    private String company;
    private String mobileStatus;

    public String getCardId() {
        return cardId;
    }

    public String getSource() {
        return source;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }
}
