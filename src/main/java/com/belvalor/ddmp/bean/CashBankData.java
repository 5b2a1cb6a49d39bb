/*
 * Extends BaseInfo and adds a data object whose list holds entries of name, id and a selection
 * flag.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class CashBankData extends BaseInfo {
    private DataBean data;

    /**
     * Either data or its list may be null if never set, so a caller reaching the entries needs two
     * null checks.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CashBankData.DataBean.ListBean> list;

        public List<CashBankData.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            /**
             * isselect defaults to false and is the only field with a setter, so a screen can
             * toggle selection while name and id stay read-only.
             */
            private boolean isselect;
            private String id;

            public String getName() {
                return name;
            }

            public boolean isselect() {
                return isselect;
            }

            public void setIsselect(boolean isselect) {
                this.isselect = isselect;
            }

            public String getId() {
                return id;
            }
        }
    }
}
