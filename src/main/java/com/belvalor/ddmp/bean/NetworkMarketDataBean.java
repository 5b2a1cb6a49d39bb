/*
 * Card-like record with an int id and string details and flags. is_collection is the only field
 * with a setter, so it is the one value this class lets callers change after loading.
 */
package com.belvalor.ddmp.bean;

public class NetworkMarketDataBean {
    /**
     * Kept as an int, unlike the other fields, so it defaults to 0 rather than null when never
     * set.
     */
    private int id;
    private String source;
    private String is_collection;
    private String pic;
    private String is_company;
    private String is_vip;
    private String is_aut;
    private String name;
    private String position;
    private String company;

    public int getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    /**
     * No check is made on the text; whatever is written here is exactly what getIs_collection
     * returns afterwards.
     */
    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public String getPic() {
        return pic;
    }

    public String getIs_company() {
        return is_company;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getIs_aut() {
        return is_aut;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public String getIs_collection() {
        return is_collection;
    }
}
