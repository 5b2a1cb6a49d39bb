/*
 * Wraps one WealthIncomeData object, which WealthInfo carries as its data.
 */
package com.belvalor.ddmp.bean;

public class WealthData {
    private WealthIncomeData income;

    public WealthIncomeData getIncome() {
        return income;
    }

    public void setIncome(WealthIncomeData income) {
        this.income = income;
    }
}
