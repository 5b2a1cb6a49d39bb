/*
 * TeamBean subtype for a member row, holding a user picture, name, phone, join time and join way.
 */
package com.belvalor.ddmp.bean;

public class MinePromoteTeamDetailBean extends TeamBean {
    /**
     * userPic has no setter, so a bean built through the setters returns null for it.
     */
    private String userPic;
    private String userName;
    private String userPhone;
    private String joinTime;
    private String joinWay;

    public String getUserPic() {
        return userPic;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public String getJoinWay() {
        return joinWay;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setJoinWay(String joinWay) {
        this.joinWay = joinWay;
    }

    @Override
    public int getType() {
        // Returns the fixed type code 3, one of the three values 1, 2 and 3 that the TeamBean
        // subclasses here return.
        return 3;
    }
}
