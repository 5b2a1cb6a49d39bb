/*
 * Holds one account binding entry whose ids, type, display text, time and status fields are all
 * Strings, plus a nested SetUserBindBean.
 */
package com.belvalor.ddmp.bean;

public class SetUserBean {

    /**
     * bind_id : 1
     * target_id : 1
     * bind_type : phone
     * type : 0
     * is_use : 1
     * show : 手机号
     * data : 手机号
     * crtime : 2019-03-04 20:21:04
     * info : {"type":"0","bind_id":"1","target_id":"1","bind_type":"phone","data":"","crtime":"1553480042","mall_status":"0","site_status":"0"}
     * mall_status : 0
     * site_status : 0
     */

    private String bind_id;
    private String target_id;
    private String bind_type;
    private String type;
    private String show;
    private String data;
    /**
     * In the sample, crtime here is formatted date-time text while info's crtime is a bare number,
     * so the two need different parsing.
     */
    private String crtime;
    /**
     * The nested info repeats bind_id, target_id, bind_type and the status fields. In the sample
     * its data is empty while the outer data holds text, so read each value from the level you
     * need.
     */
    private SetUserBindBean info;
    /**
     * Status values are Strings such as "0" in the sample, so compare them as text. They read null
     * when the key is absent.
     */
    private String mall_status;
    private String site_status;

    public SetUserBindBean getInfo() {
        return info;
    }

    public void setInfo(SetUserBindBean info) {
        this.info = info;
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getBind_type() {
        return bind_type;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCrtime() {
        return crtime;
    }

    public void setCrtime(String crtime) {
        this.crtime = crtime;
    }

    public String getMall_status() {
        return mall_status;
    }

    public void setMall_status(String mall_status) {
        this.mall_status = mall_status;
    }

    public String getSite_status() {
        return site_status;
    }

    public void setSite_status(String site_status) {
        this.site_status = site_status;
    }
}
