/*
 * Response shape that extends BaseInfo with one data payload: a DataBean carrying a list of
 * ListBean entries plus a count string. No code here assigns any field, so values can only be
 * filled in from outside, and callers walk from data to list to each entry, with null possible at
 * every step.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class MyBrandTradersInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * The count arrives as a string and is never compared with the list size here, so the two
         * can disagree.
         */
        private String count;

        public List<ListBean> getList() {
            return list;
        }

        public String getCount() {
            return count;
        }

        /**
         * One entry row; integral and commission are strings, so any arithmetic on them needs
         * parsing by the caller first.
         */
        public static class ListBean {
            private String company_name;
            private String name;
            private String integral;
            private String commission;
            private String wapurl;

            public String getCompany_name() {
                return company_name;
            }

            public String getName() {
                return name;
            }

            public String getIntegral() {
                return integral;
            }

            public String getCommission() {
                return commission;
            }

            public String getWapurl() {
                return wapurl;
            }
        }
    }
}
