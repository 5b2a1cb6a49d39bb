/*
 * Holds withdrawal settings: the available ways, explanatory text, a flag for completing deduction
 * info, the balance, the minimum amount and the fee ratio. getWithdrawHint joins balance, minimum
 * and fee into one display string and colours the balance.
 */
package com.belvalor.ddmp.bean;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.SpannableBuilder;

public class WithdrawSettingInfoBean {

    private List<WithdrawWayDataBean> list;                     //提现列表结构
    private String text;                                        //提现说明文案
    /**
     * Reads the JSON key perfect_status into a String, "0" or "1" per the note, and its getter is
     * named isNeedPerfectCard.
     */
    @SerializedName("perfect_status")
    private String isNeedPerfectCard;                           //是否需要完善扣款信息 0-否 1-是
    private String money;                                       //账户可提现余额
    private String min;                                         //提现的起步金额
    private String poundage;                                    //手续费的比例

    public String getPoundage() {
        return poundage;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<WithdrawWayDataBean> getList() {
        return list;
    }

    public void setList(List<WithdrawWayDataBean> list) {
        this.list = list;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String isNeedPerfectCard() {
        return isNeedPerfectCard;
    }

    public void setNeedPerfectCard(String needPerfectCard) {
        isNeedPerfectCard = needPerfectCard;
    }

    /**
     * 提现提示文案，余额金额部分着色
     */
    public SpannableString getWithdrawHint(){
        // With money "12.50", min "100" and poundage "0.6" this builds
        // 当前余额：¥12.50，攒够100元可提现，手续费0.6%; a null field is written as the text null.
        String hint = "当前余额：¥" + money + "，攒够"+min+"元可提现，手续费"+poundage+"%";
        // ¥ sits at index 5, so the start is 6, the first character of the balance. The end is the
        // index of ，攒够, which is 11 here, so the span [6, 11) covers exactly 12.50.
        int startSignPosition = hint.indexOf("¥") + 1;
        int endSignPosition = hint.indexOf("，攒够");
        return SpannableBuilder.of(hint).setColor(0xFFFF8C68, startSignPosition, endSignPosition).build();
    }
}
