/*
 * Read-only holder of details_url, img, svi_blance and status strings, a list of AgencyBean goods,
 * a SuperPackageBean and a list of QuickPayType options. Nothing here initialises the lists, so
 * they can be null.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class AgencyData {
    private String details_url;
    private String img;
    private String svi_blance;
    private String status;
    private ArrayList<AgencyBean> goods;
    private SuperPackageBean pack;
    private ArrayList<QuickPayType> paytype;

    public String getDetails_url() {
        return details_url;
    }

    public String getImg() {
        return img;
    }

    public String getSvi_blance() {
        return svi_blance;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<AgencyBean> getGoods() {
        return goods;
    }

    public SuperPackageBean getPack() {
        return pack;
    }

    public ArrayList<QuickPayType> getPaytype() {
        return paytype;
    }
}
