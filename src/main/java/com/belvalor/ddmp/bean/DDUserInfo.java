/*
 * Mutable holder for one user's profile, account flags, URLs and tokens, read and written only
 * through plain getters and setters. Every scalar value is a String, so numbers and flags such as
 * money or is_vip must be parsed by callers. Every field, including the two lists, starts as null.
 * Two accessor pairs are aliases: getWXAccess_token/setWXAccess_token use the same access_token
 * field as getAccess_token/setAccess_token, and getUid/setUid use the same id field as
 * getId/setId.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class DDUserInfo {

    private String apply_web_url;
    private String protocol_url;
    private String secretkey;
    private String operate_url;
    private String area;
    /**
     * Two accessor pairs share this field, so a write through either setter replaces the value the
     * other getter returns.
     */
    private String access_token;
    /**
     * Separate from access_token; setting one of them leaves the other untouched.
     */
    private String token;
    private String sign_key;
    private String is_trade_password;
    private String yg_bind_mobile;

    private String company_id;

    private String is_citylord;//是否是城主，1是
    private String company_num;//当前登录云工坊数量
    private String company_endtime;//云工坊授权到期时间
    private String is_company;//0 普通用户   1 云工坊用户
    private String company_auth;//是否认证
    private String aut_status;//身份认证状态
    private String position;

    /**
     * Also exposed as getUid/setUid; both pairs read and write this one field.
     */
    private String id;//用户id
    private String pid;//上级经纪人用户id
    /**
     * Kept as text, so any arithmetic on the balance needs parsing, and the caller must handle a
     * null or non-numeric value.
     */
    private String money;//用户嘀嘀币余额
    private String agent_id;
    private String invite_num;//邀请好友人数
    private String name;//用户昵称
    private String pic;//用户头像图片
    private String is_vip;//是否vip 0不是 1是 2过期
    private String vip_end;//vip结束时间
    private String card_id;//如果是代理商，会显示代理id
    private String jf;//积粉
    private String sex;//0=未知 1=男 2=女
    private String company_name;
    private String reg_from;
    private String status;
    /**
     * Null until setGroup is called; the setter keeps the caller's list object, so later changes
     * to that list show through getGroup.
     */
    private List<NetworkMarketTypeDataBean> group;
    //微信登陆才有
    private String refresh_token;
    private String unionid;
    private String openid;
    /**
     * Like group, this is null until set, and setAd stores the list object passed in, not a copy.
     */
    private List<AdDataBean> ad;

    public String getApply_web_url() {
        return apply_web_url;
    }

    public void setApply_web_url(String apply_web_url) {
        this.apply_web_url = apply_web_url;
    }

    public String getProtocol_url() {
        return protocol_url;
    }

    public void setProtocol_url(String protocol_url) {
        this.protocol_url = protocol_url;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getOperate_url() {
        return operate_url;
    }

    public void setOperate_url(String operate_url) {
        this.operate_url = operate_url;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getIs_trade_password() {
        return is_trade_password;
    }

    public void setIs_trade_password(String is_trade_password) {
        this.is_trade_password = is_trade_password;
    }

    public String getYg_bind_mobile() {
        return yg_bind_mobile;
    }

    public void setYg_bind_mobile(String yg_bind_mobile) {
        this.yg_bind_mobile = yg_bind_mobile;
    }

    public String getSign_key() {
        return sign_key;
    }

    public void setSign_key(String sign_key) {
        this.sign_key = sign_key;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getIs_citylord() {
        return is_citylord;
    }

    public void setIs_citylord(String is_citylord) {
        this.is_citylord = is_citylord;
    }

    public String getCompany_num() {
        return company_num;
    }

    public void setCompany_num(String company_num) {
        this.company_num = company_num;
    }

    public String getCompany_endtime() {
        return company_endtime;
    }

    public void setCompany_endtime(String company_endtime) {
        this.company_endtime = company_endtime;
    }

    public String getIs_company() {
        return is_company;
    }

    public void setIs_company(String is_company) {
        this.is_company = is_company;
    }

    public String getCompany_auth() {
        return company_auth;
    }

    public void setCompany_auth(String company_auth) {
        this.company_auth = company_auth;
    }

    public String getAut_status() {
        return aut_status;
    }

    public void setAut_status(String aut_status) {
        this.aut_status = aut_status;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Returns the raw string, or null before setMoney; nothing is parsed or formatted here.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_end() {
        return vip_end;
    }

    public void setVip_end(String vip_end) {
        this.vip_end = vip_end;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getJf() {
        return jf;
    }

    public void setJf(String jf) {
        this.jf = jf;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getReg_from() {
        return reg_from;
    }

    public void setReg_from(String reg_from) {
        this.reg_from = reg_from;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * Returns the stored list itself, or null if setGroup was never called, so check for null
     * before iterating.
     */
    public List<NetworkMarketTypeDataBean> getGroup() {
        return group;
    }

    public void setGroup(List<NetworkMarketTypeDataBean> group) {
        this.group = group;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Returns the same access_token field as getAccess_token; there is no separate field behind
     * the WX name.
     */
    public String getWXAccess_token() {
        return access_token;
    }

    /**
     * Overwrites access_token, so it replaces whatever setAccess_token stored earlier, and the
     * reverse also holds.
     */
    public void setWXAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Alias of getId, reading the same id field.
     */
    public String getUid() {
        return id;
    }

    /**
     * Writes the id field, so it replaces what setId stored, and getId sees the new value.
     */
    public void setUid(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the stored list itself, or null when setAd was never called.
     */
    public List<AdDataBean> getAd() {
        return ad;
    }

    public void setAd(List<AdDataBean> ad) {
        this.ad = ad;
    }
}
