/*
 * Holds a picked province, city and area as name-and-id pairs, with setters for each part. It is
 * Serializable, so it can be written with Java serialization, for example as an Intent extra.
 * getString joins whichever names are set.
 */
package com.belvalor.ddmp.bean;

import java.io.Serializable;

public class SelectRegion implements Serializable {
    private String proName;
    private String cityName;
    private String areaName;
    /**
     * The ids are ints that default to 0 until set, so these getters cannot tell an unset level
     * from an id of 0.
     */
    private int proId;
    private int cityId;
    private int areaId;

    public String getProName() {
        return proName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getProId() {
        return proId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getAreaId() {
        return areaId;
    }

    /**
     * 选中的省市区名称连在一起（如 "广东省深圳市南山区"），未选的一级不出现。
     */
    public String getString() {
        StringBuilder builder = new StringBuilder();
        for (String name : new String[]{proName, cityName, areaName}) {
            // Only null is skipped; a blank or all-space name is still appended. For example,
            // proName "P", cityName null and areaName "A" give "PA".
            if (name != null) {
                builder.append(name);
            }
        }
        return builder.toString();
    }
}
