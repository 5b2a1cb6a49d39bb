package com.tencent.imsdk;

import java.util.ArrayList;

/**
 * Stand-in for Tencent IM's TIMImageElem. The sender's element holds the local path; the
 * receiver's copy has no path and lists the picture (thumbnail and original) to fetch with
 * TIMImage.getImage, which copies the sender's file.
 */
public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level = 1;
    private final ArrayList<TIMImage> imageList = new ArrayList<>();

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** 0 sends the original picture; the in-memory IM never compresses. */
    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    @Override
    TIMElem copyForPeer() {
        TIMImageElem copy = new TIMImageElem();
        copy.level = level;
        copy.imageList.add(new TIMImage(TIMImageType.Thumb, path));
        copy.imageList.add(new TIMImage(TIMImageType.Original, path));
        return copy;
    }
}
