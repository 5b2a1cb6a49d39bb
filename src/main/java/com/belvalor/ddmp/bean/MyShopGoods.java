/*
 * Holds one goods entry of a shop listing: display fields such as image, title and links, several
 * prices, stock and sales figures, plus selection state made of two flags and a chosen quantity.
 * Every field has a plain getter and setter with no checks, so any numeric use has to parse the
 * strings and handle null first.
 */
package com.belvalor.ddmp.bean;

public class MyShopGoods {
    private String id;
    private String web_goods_url;
    private String img;
    private String title;
    private String gopenid;
    /**
     * Prices here and below are strings, so callers parse them before any arithmetic. A field that
     * was never set stays null, and parsing it fails.
     */
    private String price;
    private String market_price;
    private String goods_url;
    private String goods_url_share;
    private String goods_type;
    private String sell_num;
    private String agent_price;
    /**
     * This is the only int among the goods data, so it reads 0 when never set instead of null.
     */
    private int marketable;
    private String stock;
    private String profit;
    private String usgoods_price;
    /**
     * The field starts at "1" instead of null, so a fresh entry already counts as a quantity of
     * one. It is still a string and has to be parsed before use.
     */
    private String selected_num = "1";//当前选择数量

    /**
     * Both flags start false, isShow through Java's default. isSelect() and setSelect() expose
     * this field as a bean property named select, not isSelect.
     */
    private boolean isSelect = false;
    private boolean isShow;

    public String getId() {
        return id;
    }

    public void setId (String id) {
        this.id = id;
    }

    public String getWeb_goods_url() {
        return web_goods_url;
    }

    public void setWeb_goods_url(String web_goods_url) {
        this.web_goods_url = web_goods_url;
    }

    public boolean isSelect () {
        return isSelect;
    }

    public void setSelect (boolean select) {
        isSelect = select;
    }

    public boolean isShow () {
        return isShow;
    }

    public void setShow (boolean show) {
        isShow = show;
    }

    public String getImg () {
        return img;
    }

    public void setImg (String img) {
        this.img = img;
    }

    public String getTitle () {
        return title;
    }

    public void setTitle (String title) {
        this.title = title;
    }

    public String getGopenid () {
        return gopenid;
    }

    public void setGopenid (String gopenid) {
        this.gopenid = gopenid;
    }

    public String getPrice () {
        return price;
    }

    public void setPrice (String price) {
        this.price = price;
    }

    public String getMarket_price () {
        return market_price;
    }

    public void setMarket_price (String market_price) {
        this.market_price = market_price;
    }

    public String getGoods_url () {
        return goods_url;
    }

    public void setGoods_url (String goods_url) {
        this.goods_url = goods_url;
    }

    public String getGoods_url_share () {
        return goods_url_share;
    }

    public void setGoods_url_share(String goods_url_share) {
        this.goods_url_share = goods_url_share;
    }

    public String getGoods_type () {
        return goods_type;
    }

    public void setGoods_type (String goods_type) {
        this.goods_type = goods_type;
    }

    public String getSell_num () {
        return sell_num;
    }

    public void setSell_num (String sell_num) {
        this.sell_num = sell_num;
    }

    public String getAgent_price () {
        return agent_price;
    }

    public void setAgent_price (String agent_price) {
        this.agent_price = agent_price;
    }

    public int getMarketable () {
        return marketable;
    }

    public void setMarketable (int marketable) {
        this.marketable = marketable;
    }

    public String getStock () {
        return stock;
    }

    public void setStock (String stock) {
        this.stock = stock;
    }

    public String getProfit () {
        return profit;
    }

    public void setProfit (String profit) {
        this.profit = profit;
    }

    public String getUsgoods_price () {
        return usgoods_price;
    }

    public void setUsgoods_price(String usgoods_price) {
        this.usgoods_price = usgoods_price;
    }

    public String getSelected_num () {
        return selected_num;
    }

    public void setSelected_num (String selected_num) {
        this.selected_num = selected_num;
    }
}
