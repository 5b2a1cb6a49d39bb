package com.belvalor.ddmp.bean;

public class CashBankData {

    public static class DataBean {

        public static class ListBean {
        }
    }
}
