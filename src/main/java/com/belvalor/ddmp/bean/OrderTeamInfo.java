/*
 * Groups a status, a need string and an ArrayList of OrderTeam entries; the list is returned
 * directly, so callers can mutate it.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class OrderTeamInfo {
    private String status;
    private String need;
    private ArrayList<OrderTeam> team;

    public String getStatus() {
        return status;
    }

    public String getNeed() {
        return need;
    }

    public ArrayList<OrderTeam> getTeam() {
        return team;
    }
}
