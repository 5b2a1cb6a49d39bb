package com.belvalor.ddmp.bean;

public class CashBankInfo {

    public static class DataBean {

        public static class BankInfoBean {
        }
    }
}
