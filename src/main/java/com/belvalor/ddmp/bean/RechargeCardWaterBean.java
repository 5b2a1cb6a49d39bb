/*
 * Wraps one ArrayList of RechargeCardWater entries, returned directly to callers.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class RechargeCardWaterBean {
    private ArrayList<RechargeCardWater> list;

    public ArrayList<RechargeCardWater> getList() {
        return list;
    }
}
