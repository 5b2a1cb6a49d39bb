package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * Read-only detail with a goods record, a like list of Goods, a team list of Team entries, and six
 * strings: status, timeDifference, team_num, need, starttime and web_team_info. Number- and
 * time-like values are text and need parsing before any arithmetic. Both lists come back as the
 * stored references.
 */
public class SpellGroupData {
    private Goods goods;
    private String status;
    private ArrayList<Goods> like;
    private String timeDifference;
    private ArrayList<Team> team;
    private String team_num;
    private String need;
    private String starttime;
    private String web_team_info;

    public Goods getGoods() {
        return goods;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<Goods> getLike() {
        return like;
    }

    public String getTimeDifference() {
        return timeDifference;
    }

    public ArrayList<Team> getTeam() {
        return team;
    }

    public String getTeam_num() {
        return team_num;
    }

    public String getNeed() {
        return need;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getWeb_team_info() {
        return web_team_info;
    }
}
