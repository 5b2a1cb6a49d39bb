/*
 * Carries either an order list or a text message. Each constructor fills one field and leaves the
 * other null, so receivers check which one is set before reading.
 */
package com.belvalor.ddmp.bean;

public class OrderManagementMessageEvent {
    private OrderManagementBean list ;
    private String mes ;

    public OrderManagementMessageEvent(OrderManagementBean list) {
        this.list = list;
    }

    public OrderManagementMessageEvent(String mes) {
        this.mes = mes;
    }

    public OrderManagementBean getList() {
        return list;
    }

    public void setList(OrderManagementBean list) {
        this.list = list;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }
}
