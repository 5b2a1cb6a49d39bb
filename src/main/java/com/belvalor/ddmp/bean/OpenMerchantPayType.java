/*
 * Holds one payment option: a type code, an amount string and a selection flag. It parcels these
 * three fields in the order type, amount, flag.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenMerchantPayType implements Parcelable {
    private int type;//支付类型
    private String integral;//支付金额
    private boolean isSelect;// 是否选中

    public int getType () {
        return type;
    }

    public void setType (int type) {
        this.type = type;
    }

    public String getIntegral () {
        return integral;
    }

    public void setIntegral (String integral) {
        this.integral = integral;
    }

    public boolean isSelect () {
        return isSelect;
    }

    public void setSelect (boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeString(integral);
        // The flag travels as one byte, 1 for true and 0 for false. The reading constructor treats
        // any nonzero byte as true.
        parcel.writeByte((byte) (isSelect ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side would shift every
     * value that follows.
     */
    protected OpenMerchantPayType(Parcel in) {
        type = in.readInt();
        integral = in.readString();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<OpenMerchantPayType> CREATOR = new Creator<OpenMerchantPayType>() {
        @Override
        public OpenMerchantPayType createFromParcel(Parcel in) {
            return new OpenMerchantPayType(in);
        }

        @Override
        public OpenMerchantPayType[] newArray(int size) {
            return new OpenMerchantPayType[size];
        }
    };

}
