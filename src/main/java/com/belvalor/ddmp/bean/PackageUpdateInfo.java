/*
 * Extends BaseInfo with one PackageUpdateData payload under data, which is null until setData
 * runs.
 */
package com.belvalor.ddmp.bean;

public class PackageUpdateInfo extends BaseInfo {
    private PackageUpdateData data;
    public PackageUpdateData getData() {
        return data;
    }
    public void setData(PackageUpdateData data) {
        this.data = data;
    }
}
