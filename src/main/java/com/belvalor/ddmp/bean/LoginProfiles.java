/*
 * Profile with a head picture, name, state, bank number, id card, shop status, area and bank id;
 * most fields are writable through setters.
 */
package com.belvalor.ddmp.bean;

public class LoginProfiles {
    private String headpic;
    private String name;
    /**
     * state is a string, and this class does not limit it to any set of values.
     */
    private String state;
    private String bank_no;
    private String idcard;
    /**
     * shop_status and bank_id have setters but no getters, so values written to them cannot be
     * read back through this class.
     */
    private String shop_status;
    private String area;
    private String bank_id;

    public String getHeadpic() {
        return headpic;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getBank_no() {
        return bank_no;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public void setShop_status(String shop_status) {
        this.shop_status = shop_status;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea() {
        return area;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
