/*
 * Response wrapper that adds a nested DataBean to BaseInfo's fields; the DataBean holds a list of
 * PhotoBean entries.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class FileResultBean extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested class, so it can be created without an outer FileResultBean instance.
     */
    public static class DataBean {
        /** The uploaded files, in the order sent. */
        private ArrayList<PhotoBean> list;

        public ArrayList<PhotoBean> getList() {
            return list;
        }
    }
}
