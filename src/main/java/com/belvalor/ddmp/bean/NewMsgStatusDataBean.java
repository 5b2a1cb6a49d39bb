/*
 * Read-only pair of status and type strings; nothing here assigns them.
 */
package com.belvalor.ddmp.bean;

public class NewMsgStatusDataBean {
    private String status;
    private String type;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
}
