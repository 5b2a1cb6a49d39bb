/*
 * Holds an invite type and its text as two strings.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.SerializedName;

public class GroupInvitationAuthDataBean {
    /**
     * Gson reads and writes this field under the JSON key invite_type, not inviteType.
     */
    @SerializedName("invite_type")
    private String inviteType;
    /**
     * Mapped from the key text, so renaming the Java field leaves that key unchanged.
     */
    @SerializedName("text")
    private String inviteTypeDesc;

    public String getInviteType() {
        return inviteType;
    }

    public void setInviteType(String inviteType) {
        this.inviteType = inviteType;
    }

    public String getInviteTypeDesc() {
        return inviteTypeDesc;
    }

    public void setInviteTypeDesc(String inviteTypeDesc) {
        this.inviteTypeDesc = inviteTypeDesc;
    }
}
