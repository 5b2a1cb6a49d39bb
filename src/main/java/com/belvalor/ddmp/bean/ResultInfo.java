package com.belvalor.ddmp.bean;

/**
 * BaseInfo response with its own private code and msg fields, plus a nested DataBean holding three
 * strings: state, name and idcard. All of them are read-only.
 */
public class ResultInfo extends BaseInfo {
    private DataBean data;
    private int code;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Static nested class, so Gson-style mapping can create it without an outer ResultInfo
     * instance.
     */
    public static class DataBean {
        private String state;
        private String name;
        private String idcard;

        public String getState() {
            return state;
        }

        public String getName() {
            return name;
        }

        public String getIdcard() {
            return idcard;
        }
    }
}
