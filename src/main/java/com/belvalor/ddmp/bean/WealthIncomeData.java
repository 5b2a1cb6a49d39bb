/*
 * Holds five income amounts as Strings (total, unconfirm, benefit, commission and blance), with no
 * arithmetic or formatting of its own.
 */
package com.belvalor.ddmp.bean;

public class WealthIncomeData {

    /**
     * Amounts are text, so any sum needs a parse per field; new BigDecimal("12.30") keeps such
     * decimals exact, and it throws on null.
     */
    private String total;
    private String unconfirm;
    private String benefit;
    private String commission;
    private String blance;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUnconfirm() {
        return unconfirm;
    }

    public void setUnconfirm(String unconfirm) {
        this.unconfirm = unconfirm;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getBlance() {
        return blance;
    }

    public void setBlance(String blance) {
        this.blance = blance;
    }
}
