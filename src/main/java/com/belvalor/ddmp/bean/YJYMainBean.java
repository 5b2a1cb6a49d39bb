/*
 * Aggregates the home-page payload: slider images, groups, preferences, two SelectGoods sections,
 * a BrandFlagship block, a TheChinese block, three GoodBean lists, a cart count, and several
 * share, register and join URLs. Every field is a plain value with a getter and setter, and none
 * is given a default. Any section the payload lacks stays null, so each consumer must check before
 * use.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * 首页
 */

public class YJYMainBean {

    /**
     * The accessors keep this spelling, getSilder and setSilder, so a rename has to cover all
     * three together.
     */
    private ArrayList<Slider> silder;       //轮播图
    private ArrayList<Classify> classify;   //分组列表
    private ArrayList<Preferential> preferential;   //我的偏好
    /**
     * selectGoods and assemble share the SelectGoods type, so code that reads one section reads
     * the other the same way.
     */
    private SelectGoods selectGoods;                //严选好物
    private SelectGoods assemble;                   //拼团
    private BrandFlagship brandFlagship;
    /**
     * recommend, goodAgent and goodHot are three separate ArrayList<GoodBean> fields; the getters
     * return the stored lists themselves, so edits by callers change this bean.
     */
    private ArrayList<GoodBean> recommend;
    private TheChinese theChinese;
    private ArrayList<GoodBean> goodAgent;
    private ArrayList<GoodBean> goodHot;
    private String register_url;            //注册协议
    /**
     * Comes as a String; Integer.parseInt throws on null or empty text, so guard before turning it
     * into a number.
     */
    private String cartNum;                 //购物车数量
    private String invite_share_url;        //邀请分享url
    private String invite_share_title;      //邀请分享标题
    private String invite_share_desc;       //邀请分享描述
    private String invite_share_img;        //邀请分享图片
    private String invite_url;              //邀请链接
    private String union_url;               //加盟地址

    /**
     * Like the other URL fields, returned exactly as stored, with no checking.
     */
    public String getUnion_url() {
        return union_url;
    }

    public void setUnion_url(String union_url) {
        this.union_url = union_url;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getInvite_share_url() {
        return invite_share_url;
    }

    public void setInvite_share_url(String invite_share_url) {
        this.invite_share_url = invite_share_url;
    }

    public String getInvite_share_title() {
        return invite_share_title;
    }

    public void setInvite_share_title(String invite_share_title) {
        this.invite_share_title = invite_share_title;
    }

    public String getInvite_share_desc() {
        return invite_share_desc;
    }

    public void setInvite_share_desc(String invite_share_desc) {
        this.invite_share_desc = invite_share_desc;
    }

    public String getInvite_share_img() {
        return invite_share_img;
    }

    public void setInvite_share_img(String invite_share_img) {
        this.invite_share_img = invite_share_img;
    }

    public String getCartNum() {
        return cartNum;
    }

    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
    }

    public String getRegister_url() {
        return register_url;
    }

    public void setRegister_url(String register_url) {
        this.register_url = register_url;
    }

    /**
     * Returns null if the payload had no slider list, so check before sizing the carousel.
     */
    public ArrayList<Slider> getSilder() {
        return silder;
    }

    public void setSilder(ArrayList<Slider> silder) {
        this.silder = silder;
    }

    public ArrayList<Classify> getClassify() {
        return classify;
    }

    public void setClassify(ArrayList<Classify> classify) {
        this.classify = classify;
    }

    public ArrayList<Preferential> getPreferential() {
        return preferential;
    }

    public void setPreferential(ArrayList<Preferential> preferential) {
        this.preferential = preferential;
    }

    /**
     * Returns a single SelectGoods object, not a list; null when absent.
     */
    public SelectGoods getSelectGoods() {
        return selectGoods;
    }

    public void setSelectGoods(SelectGoods selectGoods) {
        this.selectGoods = selectGoods;
    }

    /**
     * Returns the group-buy section, typed as SelectGoods just like getSelectGoods.
     */
    public SelectGoods getAssemble() {
        return assemble;
    }

    public void setAssemble(SelectGoods assemble) {
        this.assemble = assemble;
    }

    public BrandFlagship getBrandFlagship() {
        return brandFlagship;
    }

    public void setBrandFlagship(BrandFlagship brandFlagship) {
        this.brandFlagship = brandFlagship;
    }

    public ArrayList<GoodBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(ArrayList<GoodBean> recommend) {
        this.recommend = recommend;
    }

    public TheChinese getTheChinese() {
        return theChinese;
    }

    public void setTheChinese(TheChinese theChinese) {
        this.theChinese = theChinese;
    }

    public ArrayList<GoodBean> getGoodAgent() {
        return goodAgent;
    }

    public void setGoodAgent(ArrayList<GoodBean> goodAgent) {
        this.goodAgent = goodAgent;
    }

    public ArrayList<GoodBean> getGoodHot() {
        return goodHot;
    }

    public void setGoodHot(ArrayList<GoodBean> goodHot) {
        this.goodHot = goodHot;
    }
}
