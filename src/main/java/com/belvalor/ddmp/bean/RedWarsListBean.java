/*
 * Read-only list row with id, uid, cover, title, card_id, pic, name, money, num and remain, all
 * strings. num and remain are separate strings that nothing here reconciles, so any arithmetic
 * between them, such as 10 minus 4 giving 6, needs both parsed first.
 */
package com.belvalor.ddmp.bean;

public class RedWarsListBean {
    private String id;
    private String uid;
    private String cover;
    private String title;
    private String card_id;
    private String pic;
    private String name;
    private String money;
    private String num;
    private String remain;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getCard_id() {
        return card_id;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getNum() {
        return num;
    }

    public String getRemain() {
        return remain;
    }
}
