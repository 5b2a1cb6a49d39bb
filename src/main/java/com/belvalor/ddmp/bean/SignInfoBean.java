/*
 * Maps a sign-in status payload onto typed fields. Most fields are renamed from the payload keys
 * with Gson @SerializedName, and a few keep their key names. signStatus, signDays and
 * signDateCount are primitive ints, while the money and contribute values stay Strings. Accessors
 * only read or replace fields; nothing is computed or checked.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SignInfoBean {
    /**
     * The bean key fills DDMoney2 and the money key fills DDMoney. These are two unrelated fields,
     * so setting one never changes the other.
     */
    @SerializedName("bean")
    private String DDMoney2;

    @SerializedName("sign_text")
    private String signText;
    /**
     * Primitive int fields hold 0 when their key is absent, so a missing value cannot be told
     * apart from a real 0.
     */
    @SerializedName("sign_status")
    private int signStatus;
    @SerializedName("sign_day")
    private int signDays;
    @SerializedName("contribute")
    private String DDContribute;
    @SerializedName("money")
    private String DDMoney;
    /**
     * The crbute_list key is read into a single ContributeDataBean object, not into a collection.
     */
    @SerializedName("crbute_list")
    private ContributeDataBean contributeDataBean;
    @SerializedName("crbute_insctue_url")
    private String contributeDescUrl;
    /**
     * The payload key package is a Java reserved word and cannot be a field name, so it is mapped
     * onto activeNo.
     */
    @SerializedName("package")
    private String activeNo;
    @SerializedName("is_active")
    private String isActive;
    @SerializedName("sign_list")
    private ArrayList<SignList> sign_list;
    /**
     * These fields have no annotation, so their own names must match the payload keys exactly.
     */
    private String sign_contribute;
    private String next_day_contribute;
    private String task_desc_url;
    private int signDateCount;

    /**
     * Returns the live sign_list, not a copy, or null if it was never set.
     */
    public ArrayList<SignList> getSign_list() {
        return sign_list;
    }

    public int getSignDateCount() {
        return signDateCount;
    }

    public void setSignDateCount(int signDateCount) {
        this.signDateCount = signDateCount;
    }

    public String getSign_contribute() {
        return sign_contribute;
    }

    public void setSign_contribute(String sign_contribute) {
        this.sign_contribute = sign_contribute;
    }

    public String getNext_day_contribute() {
        return next_day_contribute;
    }

    public void setNext_day_contribute(String next_day_contribute) {
        this.next_day_contribute = next_day_contribute;
    }

    public String getTask_desc_url() {
        return task_desc_url;
    }

    public void setTask_desc_url(String task_desc_url) {
        this.task_desc_url = task_desc_url;
    }

    public void setSign_list(ArrayList<SignList> sign_list) {
        this.sign_list = sign_list;
    }

    public String getSignText() {
        return signText;
    }

    public void setSignText(String signText) {
        this.signText = signText;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public String getDDContribute() {
        return DDContribute;
    }

    public void setDDContribute(String DDContribute) {
        this.DDContribute = DDContribute;
    }

    public String getDDMoney() {
        return DDMoney;
    }

    public void setDDMoney(String DDMoney) {
        this.DDMoney = DDMoney;
    }

    public ContributeDataBean getContributeDataBean() {
        return contributeDataBean;
    }

    public void setContributeDataBean(ContributeDataBean contributeDataBean) {
        this.contributeDataBean = contributeDataBean;
    }

    public String getContributeDescUrl() {
        return contributeDescUrl;
    }

    public void setContributeDescUrl(String contributeDescUrl) {
        this.contributeDescUrl = contributeDescUrl;
    }

    public String getDDMoney2() {
        return DDMoney2;
    }

    public void setDDMoney2(String DDMoney2) {
        this.DDMoney2 = DDMoney2;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
}
