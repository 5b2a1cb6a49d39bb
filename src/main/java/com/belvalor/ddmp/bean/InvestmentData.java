/*
 * Holds an amount as a string, an exchange_rate as a double, a download_wap string and an int
 * type.
 */
package com.belvalor.ddmp.bean;

public class InvestmentData {
    private String amount;
    /**
     * Multiplying amount by exchange_rate requires parsing amount from its string form first.
     */
    private double exchange_rate;
    private String download_wap;
    private int type;

    public String getAmount() {
        return amount;
    }

    public double getExchange_rate() {
        return exchange_rate;
    }

    public String getDownload_wap() {
        return download_wap;
    }

    public int getType() {
        return type;
    }
}
