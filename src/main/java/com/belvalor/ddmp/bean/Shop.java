/*
 * Holds a shop's name, logo and large image values, a share open id, a link, a ResultInfo result
 * and a ShopInfo data payload.
 */
package com.belvalor.ddmp.bean;

public class Shop {
    private String name;
    /**
     * hostlogo and hostimg keep their values as plain Strings; nothing in this class loads or
     * checks them.
     */
    private String hostlogo;//店铺logo
    private String hostimg;//店铺大图
    private String umopenid;//友盟分享的开放ID
    /**
     * result and data are both null until set, and neither is derived from the other.
     */
    private ResultInfo result;
    private ShopInfo data;//店铺信息列表

    private String shop_url;
    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }
    public String getUmopenid() {
        return umopenid;
    }
    public void setUmopenid(String umopenid) {
        this.umopenid = umopenid;
    }
    public String getHostimg() {
        return hostimg;
    }
    public void setHostimg(String hostimg) {
        this.hostimg = hostimg;
    }
    public String getHostlogo() {
        return hostlogo;
    }
    public void setHostlogo(String hostlogo) {
        this.hostlogo = hostlogo;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public ResultInfo getResult() {
        return result;
    }
    public void setResult(ResultInfo result) {
        this.result = result;
    }
    public ShopInfo getData() {
        return data;
    }
    public void setData(ShopInfo data) {
        this.data = data;
    }

}
