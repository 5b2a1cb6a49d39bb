package com.belvalor.ddmp.bean;

/**
 * BaseInfo response whose nested static DataBean holds a single read-only sn string.
 */
public class UpdateOrderInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sn;

        public String getSn() {
            return sn;
        }
    }
}
