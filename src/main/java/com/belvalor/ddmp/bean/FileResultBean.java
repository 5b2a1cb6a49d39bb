package com.belvalor.ddmp.bean;

public class FileResultBean extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String list;

        public String getList() {
            return list;
        }
    }
}
