/*
 * Photo entry holding a storage location code, a type, a URL and a position, all mutable, that can
 * pass through Android Parcels. The two-argument constructor sets only storage location and URL,
 * leaving type and position at 0 until their setters run.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoBean implements Parcelable {
    private int storageLocation;
    private int type;
    private String url;
    private int position;

    public PhotoBean() {
    }

    public PhotoBean(int storageLocation, String url) {
        this.storageLocation = storageLocation;
        this.url = url;
    }

    public int getStorageLocation() {
        return storageLocation;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStorageLocation(int storageLocation) {
        this.storageLocation = storageLocation;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads int, int, string, int in exactly the order writeToParcel writes them; changing one
     * order without the other shifts every later value, for example reading the url string where
     * type was written.
     */
    protected PhotoBean(Parcel in) {
        storageLocation = in.readInt();
        type = in.readInt();
        url = in.readString();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(storageLocation);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds a PhotoBean from a Parcel through this static CREATOR, so its name and
     * modifiers must stay as they are.
     */
    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel in) {
            return new PhotoBean(in);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
