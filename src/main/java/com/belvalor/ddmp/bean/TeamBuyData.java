/*
 * Carries the detail payload of one group-buy product: title, intro and images, the regular price
 * next to the team price, stock and purchase limits for both buying modes, and the current user's
 * team state. Besides the scalar fields it nests a list of TeamBuyTeam entries, a GoodsGid object
 * and a list of GoodsProduct entries. Every member is a plain field with a getter and setter, and
 * nothing is computed or validated here. Callers parse the numeric Strings themselves and must
 * handle null for any field never set.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class TeamBuyData {
    private String umid;
    private String title;
    private String intro;
    /**
     * Kept as a String while price is a float, so comparing the two needs a parse first, and
     * Float.parseFloat throws on null or non-numeric text.
     */
    private String market_price;
    private String img;
    private String img_thumb;
    private String slide_img;
    private String comments_count;
    /**
     * Primitive float, unlike most fields around it, so an unset value reads as 0f instead of
     * null.
     */
    private float price;
    private String sale_num;
    private String is_team;             //用户是否开团  0-没开团  1-已开团
    private String team_num;            //开团人数  0-未开团
    private float team_price;           //开团价格
    private String team_starttime;      //开团时间
    private String team_endtime;        //开团结束时间
    private String gpoprnid;            //拼团商品已拼团的数量
    private String umopenid;            //用户的开团id
    private String shareurl;            //分享页面
    private String stock;               //原商品库存
    private String team_stock;          //拼团库存
    private String max_buy_num;         //最大购买数量
    private String min_buy_num;         //最小购买数量
    private String team_max_buy_num;    //拼团最大购买数量
    private String team_min_buy_num;    //拼团最小购买数量

    private String gopenid;

    /**
     * Teams attached to this product; null until set, so check before iterating.
     */
    private ArrayList<TeamBuyTeam> team;

    /**
     * Nested object set as a whole; null until set.
     */
    private GoodsGid gid;

    /**
     * The getter hands out this ArrayList itself rather than a copy, so changes made by callers
     * show up in this bean.
     */
    private ArrayList<GoodsProduct> product;

    public String getUmid() {
        return umid;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }

    public String getGopenid() {
        return gopenid;
    }

    public void setGopenid(String gopenid) {
        this.gopenid = gopenid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg_thumb() {
        return img_thumb;
    }

    public void setImg_thumb(String img_thumb) {
        this.img_thumb = img_thumb;
    }

    public String getSlide_img() {
        return slide_img;
    }

    public void setSlide_img(String slide_img) {
        this.slide_img = slide_img;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    /**
     * Returns the raw flag text, "0" or "1" per the field note, so compare with "1".equals(...) to
     * stay null-safe.
     */
    public String getIs_team() {
        return is_team;
    }

    public void setIs_team(String is_team) {
        this.is_team = is_team;
    }

    /**
     * Returns the count as a String, where "0" means no team was opened per the field note; parse
     * it before doing arithmetic.
     */
    public String getTeam_num() {
        return team_num;
    }

    public void setTeam_num(String team_num) {
        this.team_num = team_num;
    }

    /**
     * Pairs with getPrice, and both are float, so their gap is a plain subtraction: for example,
     * 59.9f - 39.9f gives about 20f.
     */
    public float getTeam_price() {
        return team_price;
    }

    public void setTeam_price(float team_price) {
        this.team_price = team_price;
    }

    public String getTeam_starttime() {
        return team_starttime;
    }

    public void setTeam_starttime(String team_starttime) {
        this.team_starttime = team_starttime;
    }

    public String getTeam_endtime() {
        return team_endtime;
    }

    public void setTeam_endtime(String team_endtime) {
        this.team_endtime = team_endtime;
    }

    /**
     * Returns the grouped quantity as text; Integer.parseInt throws on null or empty input, so
     * guard before converting.
     */
    public String getGpoprnid() {
        return gpoprnid;
    }

    public void setGpoprnid(String gpoprnid) {
        this.gpoprnid = gpoprnid;
    }

    public String getUmopenid() {
        return umopenid;
    }

    public void setUmopenid(String umopenid) {
        this.umopenid = umopenid;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public ArrayList<TeamBuyTeam> getTeam() {
        return team;
    }

    public void setTeam(ArrayList<TeamBuyTeam> team) {
        this.team = team;
    }

    public GoodsGid getGid() {
        return gid;
    }

    public void setGid(GoodsGid gid) {
        this.gid = gid;
    }

    public ArrayList<GoodsProduct> getProduct() {
        return product;
    }

    public void setProduct(ArrayList<GoodsProduct> product) {
        this.product = product;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getTeam_stock() {
        return team_stock;
    }

    public void setTeam_stock(String team_stock) {
        this.team_stock = team_stock;
    }

    public String getMax_buy_num() {
        return max_buy_num;
    }

    public void setMax_buy_num(String max_buy_num) {
        this.max_buy_num = max_buy_num;
    }

    public String getMin_buy_num() {
        return min_buy_num;
    }

    public void setMin_buy_num(String min_buy_num) {
        this.min_buy_num = min_buy_num;
    }

    public String getTeam_min_buy_num() {
        return team_min_buy_num;
    }

    public void setTeam_min_buy_num(String team_min_buy_num) {
        this.team_min_buy_num = team_min_buy_num;
    }

    public String getTeam_max_buy_num() {
        return team_max_buy_num;
    }

    public void setTeam_max_buy_num(String team_max_buy_num) {
        this.team_max_buy_num = team_max_buy_num;
    }
}
