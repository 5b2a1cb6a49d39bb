/*
 * Holds three lists, of Province, City and Area, each returned as stored; any of them may be null
 * when unfilled.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class Info {
    private List<Province> province;
    private List<City> city;
    private List<Area> area;

    public List<Province> getProvince() {
        return province;
    }

    public List<City> getCity() {
        return city;
    }

    public List<Area> getArea() {
        return area;
    }
}
