/*
 * Package record mixing read-only strings with four mutable values: ttype, has, pay_type and
 * my_value_pack_count. Callers can override pay_type and the pack count after loading, and set
 * ttype and has, which are primitives and so start at 0 and false.
 */
package com.belvalor.ddmp.bean;

public class PackageItem {
    /**
     * Separate from the string type field; the two are never linked here, so changing one leaves
     * the other unchanged.
     */
    private int ttype;
    private boolean has;
    private String type;
    private String limittime;
    private String amount;
    private String paytime;
    private String state;
    private String addtime;
    private String pay_type;
    private String id;
    private String my_value_pack_count;

    public int getTtype() {
        return ttype;
    }

    public boolean isHas() {
        return has;
    }

    public String getType() {
        return type;
    }

    public String getLimittime() {
        return limittime;
    }

    public String getAmount() {
        return amount;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getState() {
        return state;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getId() {
        return id;
    }

    public String getMy_value_pack_count() {
        return my_value_pack_count;
    }

    public void setTtype(int ttype) {
        this.ttype = ttype;
    }

    public void setHas(boolean has) {
        this.has = has;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setMy_value_pack_count(String my_value_pack_count) {
        this.my_value_pack_count = my_value_pack_count;
    }
}
