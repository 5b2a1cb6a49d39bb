/*
 * Extends BaseInfo with a CustumerData payload; the data field is package-private, so code in this
 * package can also reach it directly.
 */
package com.belvalor.ddmp.bean;

public class CustumerInfo  extends BaseInfo {

    CustumerData data;

    public CustumerData getData() {
        return data;
    }

    public void setData(CustumerData data) {
        this.data = data;
    }
}
