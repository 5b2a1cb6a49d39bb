/*
 * Read-only row with pic, name, crtime, num and money strings; num and money stay text, so sums
 * need parsing first.
 */
package com.belvalor.ddmp.bean;

public class RedWarsDetailListBean {
    private String pic;
    private String name;
    private String crtime;
    private String num;
    private String money;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getCrtime() {
        return crtime;
    }

    public String getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }
}
