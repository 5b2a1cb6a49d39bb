package com.belvalor.ddmp.bean;

/**
 * Read-only manager_name, manager_phone and company_addr strings, each returned as stored with no
 * checks.
 */
public class UmadBean {
    private String manager_name;
    private String manager_phone;
    private String company_addr;

    public String getManager_name() {
        return manager_name;
    }

    public String getManager_phone() {
        return manager_phone;
    }

    public String getCompany_addr() {
        return company_addr;
    }
}
