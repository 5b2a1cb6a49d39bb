/*
 * Read-only set of fourteen strings for an order request. They include name, mobile, province,
 * city, area and address, plus paytype, message, order_point, the team fields, is_cart and goods.
 */
package com.belvalor.ddmp.bean;

public class CreateOrderParams {
    private String order_point;
    /**
     * Flags such as is_team and is_cart are strings, not booleans, so callers compare their text,
     * and null means the value was never set.
     */
    private String is_team;
    private String message;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    private String paytype;
    private String team_ucid;
    private String team_series;
    private String is_cart;
    /**
     * goods is a single string, and nothing here builds or checks its contents.
     */
    private String goods;

    public String getOrder_point() {
        return order_point;
    }

    public String getIs_team() {
        return is_team;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getTeam_ucid() {
        return team_ucid;
    }

    public String getTeam_series() {
        return team_series;
    }

    public String getIs_cart() {
        return is_cart;
    }

    public String getGoods() {
        return goods;
    }
}
