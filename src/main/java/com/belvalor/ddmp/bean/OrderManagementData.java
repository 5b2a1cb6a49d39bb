/*
 * Order row with ids, status, headpic and name, quantity, unit and total price, and add time, all
 * as read-only strings. total_price is stored as delivered rather than computed from num and
 * single_price, so the two can differ and nothing here reconciles them.
 */
package com.belvalor.ddmp.bean;

public class OrderManagementData {
    private String id;
    private String target_uid;
    private String status;
    private String headpic;
    private String name;
    private String num;
    private String single_price;
    private String total_price;
    private String addtime;

    public String getId() {
        return id;
    }

    public String getTarget_uid() {
        return target_uid;
    }

    public String getStatus() {
        return status;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getSingle_price() {
        return single_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getAddtime() {
        return addtime;
    }
}
