/*
 * Read-only promotion entry with a show flag, type, image, name, ptopenid and a list of GoodBean
 * items. is_show is a string, so visibility checks compare text, and goods may be null rather than
 * empty.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class Preferential {
    private String is_show;
    private String type;
    private String img;
    private String name;
    private String ptopenid;
    private List<GoodBean> goods;

    public String getIs_show() {
        return is_show;
    }

    public String getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPtopenid() {
        return ptopenid;
    }

    public List<GoodBean> getGoods() {
        return goods;
    }
}
