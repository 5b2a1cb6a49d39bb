/*
 * One pending wealth record: a type code and its display name, order number, status text, amount,
 * amount type and time added.
 */
package com.belvalor.ddmp.bean;

public class WealthWait {

    private String type;
    private String type_name;
    private String order_sn;
    private String statusdesc;
    private String amount;
    /**
     * The only int field; it reads 0 when never set, while the String fields read null.
     */
    private int amounttype;
    private String addtime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Accessor names differ from the fields: getTypename reads type_name, getMoney reads amount,
     * and getMoneytype reads amounttype. Trace values by the field name, not the getter.
     */
    public String getTypename() {
        return type_name;
    }

    public void setTypename(String type_name) {
        this.type_name = type_name;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getStatusdesc() {
        return statusdesc;
    }

    public void setStatusdesc(String statusdesc) {
        this.statusdesc = statusdesc;
    }

    public String getMoney() {
        return amount;
    }

    public void setMoney(String amount) {
        this.amount = amount;
    }

    public int getMoneytype() {
        return amounttype;
    }

    public void setMoneytype(int amounttype) {
        this.amounttype = amounttype;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
