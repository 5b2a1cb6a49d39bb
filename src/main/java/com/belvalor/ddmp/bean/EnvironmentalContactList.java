/*
 * Holds one contact record (name, address, mobile, remark and id) that can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * five strings in the same order, because a Parcel carries no field names.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EnvironmentalContactList implements Parcelable {
    private String name;
    private String address;
    private String mobile;
    private String remark;
    private String id;

    /**
     * The public no-arg constructor leaves every field null; the protected Parcel constructor is
     * the only other way to build one.
     */
    public EnvironmentalContactList() {
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRemark() {
        return remark;
    }

    public String getId() {
        return id;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so a new field has to go at
     * the same position in both methods.
     */
    protected EnvironmentalContactList(Parcel in) {
        name = in.readString();
        address = in.readString();
        mobile = in.readString();
        remark = in.readString();
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(mobile);
        dest.writeString(remark);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this field; Android uses it to rebuild instances and typed arrays when
     * unparcelling.
     */
    public static final Creator<EnvironmentalContactList> CREATOR = new Creator<EnvironmentalContactList>() {
        @Override
        public EnvironmentalContactList createFromParcel(Parcel in) {
            return new EnvironmentalContactList(in);
        }

        @Override
        public EnvironmentalContactList[] newArray(int size) {
            return new EnvironmentalContactList[size];
        }
    };
}
