/*
 * Paged result extending PageBean with company_id, name and a list of OrganizeListBean rows, all
 * read-only here.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class OrganizeListData extends PageBean {
    private String company_id;
    private List<OrganizeListBean> list;
    private String name;

    public String getCompany_id() {
        return company_id;
    }

    public List<OrganizeListBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }
}
