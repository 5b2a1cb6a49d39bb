/*
 * Delivery address record that can pass through Android Parcels. writeToParcel writes the eight
 * strings in a fixed order, the protected Parcel constructor reads them back in that same order,
 * and CREATOR connects the two for the framework. Only is_default can be changed after the object
 * is built.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderAddress implements Parcelable {
    private String province;
    private String city;
    private String area;
    private String name;
    private String mobile;
    private String address;
    private String is_default;
    private String id;

    public OrderAddress() {
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getId() {
        return id;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    /**
     * The read order here must match writeToParcel exactly, because Parcel strings are positional;
     * swapping two reads, say city and area, would silently load each value into the other, and
     * any new field must be added at the same spot in both methods.
     */
    protected OrderAddress(Parcel in) {
        province = in.readString();
        city = in.readString();
        area = in.readString();
        name = in.readString();
        mobile = in.readString();
        address = in.readString();
        is_default = in.readString();
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and come back as null on the reading side.
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(address);
        dest.writeString(is_default);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel content holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild objects, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<OrderAddress> CREATOR = new Creator<OrderAddress>() {
        @Override
        public OrderAddress createFromParcel(Parcel in) {
            return new OrderAddress(in);
        }

        @Override
        public OrderAddress[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new OrderAddress[size];
        }
    };
}
