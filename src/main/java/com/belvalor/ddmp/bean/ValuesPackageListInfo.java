/*
 * Response wrapper whose only own field is a ValuesPackageListdata payload, next to the inherited
 * BaseInfo fields.
 */
package com.belvalor.ddmp.bean;

public class ValuesPackageListInfo extends BaseInfo {
    private ValuesPackageListdata data;

    public ValuesPackageListdata getData() {
        return data;
    }

    public void setData(ValuesPackageListdata data) {
        this.data = data;
    }
}
