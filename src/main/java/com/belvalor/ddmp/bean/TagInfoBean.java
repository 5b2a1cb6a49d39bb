package com.belvalor.ddmp.bean;

/**
 * Read-only record of six strings: userId, source, customerId, type, status and ratio. ratio is
 * text, not a number, so it must be parsed before any calculation.
 */
public class TagInfoBean {
    private String userId;
    private String source;
    private String customerId;
    private String type;
    private String status;
    private String ratio;

    public String getUserId() {
        return userId;
    }

    public String getSource() {
        return source;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getRatio() {
        return ratio;
    }
}
