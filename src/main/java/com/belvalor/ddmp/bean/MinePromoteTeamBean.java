/*
 * TeamBean subtype for a team row, holding a team number, member count, creation time and profit,
 * all as strings.
 */
package com.belvalor.ddmp.bean;

public class MinePromoteTeamBean extends TeamBean {
    private String teamNo;
    private String memberCount;
    private String createTime;
    private String profit;

    public String getTeamNo() {
        return teamNo;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getProfit() {
        return profit;
    }

    public void setTeamNo(String teamNo) {
        this.teamNo = teamNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    @Override
    public int getType() {
        // The fixed type code 2 separates this class from MineTeamBean (1) and
        // MinePromoteTeamDetailBean (3); a new subclass needs a code that none of these three
        // already uses.
        return 2;
    }
}
