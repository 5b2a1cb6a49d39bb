/*
 * Read-only record of a title, a money amount and an addtime, all strings with no parsing here.
 */
package com.belvalor.ddmp.bean;

public class RedPacketRecordsBean {
    private String title;
    private String money;
    private String addtime;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getAddtime() {
        return addtime;
    }
}
