/*
 * Extends BaseInfo with a CreateServiceNoData payload in data, which is null until set.
 */
package com.belvalor.ddmp.bean;

public class CreateServiceNoInfo extends BaseInfo {

    private  CreateServiceNoData data;

    public CreateServiceNoData getData() {
        return data;
    }

    public void setData(CreateServiceNoData data) {
        this.data = data;
    }
}
