/*
 * Extends the library's ItemEntity with one extra int, from, that records where the item came
 * from, and carries it through Parcel round trips. The superclass data is written and read first,
 * and from is appended last.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltelio.basetool.library.function.selectImage.ItemEntity;

public class EditCardSelelctViewOrImage extends ItemEntity {
    public static final int FROM_LOCAL = 0;
    public static final int FROM_NETWORD = 1;

    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_UPDATA = 3;
    public static final int TYPE_IMAGE = 4;

    private int from = FROM_LOCAL;

    /**
     * Reads the superclass data first and then from, mirroring the write order in writeToParcel;
     * changing either order would misread the parcel.
     */
    public EditCardSelelctViewOrImage(Parcel in) {
        super(in);
        from = in.readInt();
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(from);
    }

    /**
     * Declared here so unparcelling through this class yields EditCardSelelctViewOrImage instances
     * that include from.
     */
    public static final Parcelable.Creator<EditCardSelelctViewOrImage> CREATOR = new Parcelable.Creator<EditCardSelelctViewOrImage>() {
        @Override
        public EditCardSelelctViewOrImage createFromParcel(Parcel in) {
            return new EditCardSelelctViewOrImage(in);
        }

        @Override
        public EditCardSelelctViewOrImage[] newArray(int size) {
            return new EditCardSelelctViewOrImage[size];
        }
    };

    @Override
    public int describeContents() {
        return super.describeContents();
    }
}
