/*
 * Detail record with cover, title, intro, type, name, pic and company, the counts total, money,
 * get_num and num, plus a paged list of RedWarsDetailListBean rows. Every field is a read-only
 * string except list, and none of the counts are parsed, so comparing get_num with num needs
 * conversion first.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class RedWarsDetailData {
    private String cover;
    private String title;
    private ListBean list;
    private String intro;
    private String type;
    private String name;
    private String pic;
    private String company;
    private String total;
    private String money;
    private String get_num;
    private String num;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public ListBean getList() {
        return list;
    }

    public String getIntro() {
        return intro;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getCompany() {
        return company;
    }

    public String getTotal() {
        return total;
    }

    public String getMoney() {
        return money;
    }

    public String getGet_num() {
        return get_num;
    }

    public String getNum() {
        return num;
    }

    /**
     * Nested page that extends PageBean, so paging fields come from there while data holds the
     * rows of this page, null until filled.
     */
    public static class ListBean extends PageBean {
        private List<RedWarsDetailListBean> data;

        public List<RedWarsDetailListBean> getData() {
            return data;
        }
    }
}
