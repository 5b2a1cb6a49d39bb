/*
 * Describes one goods item with an identifier, image, title, prices, agent_num, link, integral and
 * a selection state. Every value except the selection state is a String, passed through unchanged
 * by plain accessors. Numeric use of price, market_price, agent_num or integral therefore needs
 * parsing and a null check by the caller.
 */
package com.belvalor.ddmp.bean;

public class ComGoods {
    private String gopenid;
    private String img;
    private String title;
    /**
     * price and market_price are separate Strings, and no ordering or relation between them is
     * enforced here.
     */
    private String price;
    private String agent_num;
    private String goods_url;
    private String market_price;
    /**
     * Kept as an int rather than a boolean, so it reads 0 until set, and setIs_choose stores
     * values other than 0 and 1 unchanged.
     */
    private int is_choose; //是否选中 0:未选中 1:选中
    private String integral;
    public String getGopenid() {
        return gopenid;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setGopenid(String gopenid) {
        this.gopenid = gopenid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAgent_num() {
        return agent_num;
    }

    public void setAgent_num(String agent_num) {
        this.agent_num = agent_num;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public int getIs_choose() {
        return is_choose;
    }

    public void setIs_choose(int is_choose) {
        this.is_choose = is_choose;
    }
}
