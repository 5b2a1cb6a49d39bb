/*
 * Wraps one message's type, its content string and a change flag, so Android can pass the message
 * between components as a Parcelable. The Parcel constructor must read values in the same order
 * that writeToParcel writes them.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ContentsInfo implements Parcelable {

    private String type; // 消息类型
    private String str;  //内容（文本内容/图片、语音URL）
    private boolean isChange;    //用于判断当前的消息是否是未发送信息或者其他未加载完整信息

    public ContentsInfo(String type, String str, boolean isChange) {

        this.type = type;
        this.str = str;
        this.isChange = isChange;
    }

    /**
     * Reads type, then str, then one byte, matching the write order; any nonzero byte counts as
     * true.
     */
    protected ContentsInfo(Parcel in) {
        type = in.readString();
        str = in.readString();
        isChange = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(str);
        // The flag is written as byte 1 for true and 0 for false.
        dest.writeByte((byte) (isChange ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returning 0 means the written data contains no file descriptors.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ContentsInfo> CREATOR = new Creator<ContentsInfo>() {
        @Override
        public ContentsInfo createFromParcel(Parcel in) {
            return new ContentsInfo(in);
        }

        @Override
        public ContentsInfo[] newArray(int size) {
            return new ContentsInfo[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    /**
     * Returns true when str is null or empty; type and isChange are not checked.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(str);
    }
}
