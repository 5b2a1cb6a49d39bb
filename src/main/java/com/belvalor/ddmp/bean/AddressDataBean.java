/*
 * Address record that can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must read and write the seven fields in exactly the same order,
 * because a Parcel carries values without names. Only name, phone, address and the default flag
 * have setters.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressDataBean implements Parcelable {
    private String name;
    private String phone;
    private String address;
    /**
     * This is the only non-string field, and it is parcelled as a single byte.
     */
    private boolean isDefault;
    /**
     * Province, city and area have no setters, so on objects built with the no-arg constructor
     * they stay null unless restored from a Parcel.
     */
    private String addressProvince;
    private String addressCity;
    private String addressArea;

    public AddressDataBean() {
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressArea() {
        return addressArea;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Reads in the same order writeToParcel writes. Reordering either side alone shifts every
     * later value into the wrong field.
     */
    protected AddressDataBean(Parcel in) {
        name = in.readString();
        phone = in.readString();
        address = in.readString();
        // Any non-zero byte reads back as true, so writing 1 for true round-trips: true becomes 1
        // and then true again, and false becomes 0 and then false.
        isDefault = in.readByte() != 0;
        addressProvince = in.readString();
        addressCity = in.readString();
        addressArea = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeString(addressProvince);
        dest.writeString(addressCity);
        dest.writeString(addressArea);
    }

    /**
     * Returning 0 declares that the parcel contains no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static CREATOR field to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Creator<AddressDataBean> CREATOR = new Creator<AddressDataBean>() {
        @Override
        public AddressDataBean createFromParcel(Parcel in) {
            return new AddressDataBean(in);
        }

        @Override
        public AddressDataBean[] newArray(int size) {
            return new AddressDataBean[size];
        }
    };
}
