package com.belvalor.ddmp.bean;

public class MyBrandTradersInfo {

    public static class DataBean {

        public static class ListBean {
        }
    }
}
