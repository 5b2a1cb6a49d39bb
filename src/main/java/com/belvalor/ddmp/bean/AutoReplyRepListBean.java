/*
 * Reply item with text content and an int content type that can be passed between Android
 * components as a Parcelable.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoReplyRepListBean implements Parcelable {
    private String content;
    private int contentType;

    public AutoReplyRepListBean() {
    }

    /**
     * contentType keeps its default of 0, here and in the no-arg constructor, until setContentType
     * is called.
     */
    public AutoReplyRepListBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentType() {
        return contentType;
    }

    /**
     * Reads content and then contentType, matching the order in writeToParcel. Both sides must
     * change together, or the string and int would be read from the wrong positions.
     */
    protected AutoReplyRepListBean(Parcel in) {
        content = in.readString();
        contentType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(contentType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR that Android uses to rebuild single items and arrays from a Parcel.
     */
    public static final Creator<AutoReplyRepListBean> CREATOR = new Creator<AutoReplyRepListBean>() {
        @Override
        public AutoReplyRepListBean createFromParcel(Parcel in) {
            return new AutoReplyRepListBean(in);
        }

        @Override
        public AutoReplyRepListBean[] newArray(int size) {
            return new AutoReplyRepListBean[size];
        }
    };
}
