/*
 * Holds a file path and a media type, and can be written to and read from a Parcel so lists of it
 * fit in Intent extras. The Parcel constructor reads the fields in the same order writeToParcel
 * writes them.
 */
package com.weltelio.basetool.library.function.selectImage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked file: its path and its type (image or video). Pickers hand lists of these back
 * under "select_image".
 */
public class ItemEntity implements Parcelable {

    private String path;
    private int type;

    public ItemEntity(String path, int type) {
        this.path = path;
        this.type = type;
    }

    /**
     * Must read the fields in writeToParcel's order, the string first and then the int.
     */
    protected ItemEntity(Parcel in) {
        path = in.readString();
        type = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs CREATOR to rebuild items, for example when the result list is read back
     * from the Intent.
     */
    public static final Creator<ItemEntity> CREATOR = new Creator<ItemEntity>() {
        @Override
        public ItemEntity createFromParcel(Parcel in) {
            return new ItemEntity(in);
        }

        @Override
        public ItemEntity[] newArray(int size) {
            return new ItemEntity[size];
        }
    };
}
