/*
 * Holds package data returned by the server: two lists of PackageItem, a shop link, a value-pack
 * count and a pay type, all reached by plain accessors.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * 封装服务器返回的包装一
 */

public class MyPakageOneData {
    /**
     * my_package and my_value_pack are distinct lists of the same PackageItem type.
     */
    private ArrayList<PackageItem> my_package;
    private String shop_url;
    //我的增值包
    private ArrayList<PackageItem> my_value_pack;
    //我的增值包数量
    private int my_value_pack_count;
    private String pay_type;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public ArrayList<PackageItem> getMy_package() {
        return my_package;
    }

    public void setMy_package(ArrayList<PackageItem> my_package) {
        this.my_package = my_package;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public ArrayList<PackageItem> getMy_value_pack() {
        return my_value_pack;
    }

    public void setMy_value_pack(ArrayList<PackageItem> my_value_pack) {
        this.my_value_pack = my_value_pack;
    }

    /**
     * The count is stored separately from my_value_pack, so it is not updated when that list
     * changes and can differ from its size.
     */
    public int getMy_value_pack_count() {
        return my_value_pack_count;
    }

    public void setMy_value_pack_count(int my_value_pack_count) {
        this.my_value_pack_count = my_value_pack_count;
    }
}
