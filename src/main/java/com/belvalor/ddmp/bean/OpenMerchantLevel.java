/*
 * Describes one merchant level: its name and amounts held as strings, plus the payment types it
 * accepts. It implements Parcelable, writing and reading field by field in one fixed order and
 * handing the nested list to OpenMerchantPayType's own parceling.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OpenMerchantLevel implements Parcelable{

    private String lfid;
    private String name;
    private String integral;
    private String proxy_pay_money;

    private ArrayList<OpenMerchantPayType> payType;

    public String getLfid () {
        return lfid;
    }

    public void setLfid (String lfid) {
        this.lfid = lfid;
    }

    public String getName () {
        return name;
    }

    public void setName (String name) {
        this.name = name;
    }

    public String getIntegral () {
        return integral;
    }

    public void setIntegral (String integral) {
        this.integral = integral;
    }

    public String getProxy_pay_money() {
        return proxy_pay_money;
    }

    public void setProxy_pay_money(String proxy_pay_money) {
        this.proxy_pay_money = proxy_pay_money;
    }

    public ArrayList<OpenMerchantPayType> getPayType() {
        return payType;
    }

    public void setPayType(ArrayList<OpenMerchantPayType> payType) {
        this.payType = payType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(lfid);
        parcel.writeString(name);
        parcel.writeString(integral);
        parcel.writeString(proxy_pay_money);
        // writeTypedList writes the size, or -1 for a null list, then each element through its own
        // writeToParcel.
        parcel.writeTypedList(payType);
    }

    protected OpenMerchantLevel(Parcel in) {
        lfid = in.readString();
        name = in.readString();
        integral = in.readString();
        proxy_pay_money = in.readString();
        // createTypedArrayList reads that size back and rebuilds each element with
        // OpenMerchantPayType.CREATOR, giving null when -1 was written.
        payType = in.createTypedArrayList(OpenMerchantPayType.CREATOR);
    }

    /**
     * The Parcelable contract requires a static field with exactly this name to recreate instances
     * and arrays.
     */
    public static final Creator<OpenMerchantLevel> CREATOR = new Creator<OpenMerchantLevel>() {
        @Override
        public OpenMerchantLevel createFromParcel(Parcel in) {
            return new OpenMerchantLevel(in);
        }

        @Override
        public OpenMerchantLevel[] newArray(int size) {
            return new OpenMerchantLevel[size];
        }
    };


}
