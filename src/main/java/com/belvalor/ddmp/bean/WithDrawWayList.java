/*
 * Describes one withdrawal way: its id and name, amounts, a rate list, a financial flag, an image,
 * a minimum amount and a selected flag.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WithDrawWayList {

    private boolean isSelect;    //是否选中
    @Expose
    private String money;
    @Expose
    private String cashMoney;
    @Expose
    @SerializedName("pt_name")
    private String ptName;    //提现方式名称
    @Expose
    private String ptid;       //提现方式id
    @Expose
    private ArrayList<Ratesunlist> ratelist = new ArrayList<>();        //提现费率
    @Expose
    @SerializedName("total_money")
    private String totalMoney;    //提现总额
    @Expose
    @SerializedName("is_financial")
    private String isFinancial;    //是否理财
    private String img;             //图片地址
    private String min_money;       //提现最低金额

    public String getMin_money() {
        return min_money;
    }

    public void setMin_money(String min_money) {
        this.min_money = min_money;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Uses the isX/setX form, so the setter is setSelect, not setIsSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPtid() {
        return ptid;
    }

    public void setPtid(String ptid) {
        this.ptid = ptid;
    }

    public String getPtName() {
        return ptName;
    }

    public void setPtName(String ptName) {
        this.ptName = ptName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(String cashMoney) {
        this.cashMoney = cashMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getIsFinancial() {
        return isFinancial;
    }

    public void setIsFinancial(String isFinancial) {
        this.isFinancial = isFinancial;
    }

    /**
     * Returns the List interface, but the setter requires an ArrayList to replace it.
     */
    public List<Ratesunlist> getRatelist() {
        return ratelist;
    }

    public void setRatelist(ArrayList<Ratesunlist> ratelist) {
        this.ratelist = ratelist;
    }
}
