/*
 * Abstract adapter holding a context and an ImageInfo list, with click handling left to
 * subclasses. The list is kept by reference, so getImageInfo returns the very list that was passed
 * in. With the one-argument constructor it stays null until setImageInfoList is called.
 */
package com.belvalor.ddmp.widget.x_gridview;

import android.content.Context;

import java.util.ArrayList;

public abstract class XNineGridViewAdapter {
    /**
     * Protected so subclasses can use it when handling clicks.
     */
    protected Context mContext;
    private ArrayList<ImageInfo> mImageInfoList;

    public XNineGridViewAdapter(Context context) {
        mContext = context;
    }

    public XNineGridViewAdapter(Context context, ArrayList<ImageInfo> imageInfoList) {
        mContext = context;
        mImageInfoList = imageInfoList;
    }

    /**
     * 点击时调用,可以从这个方法获取自己定义的点击对象和数据
     *
     * @param context       context
     * @param gridView      你的条目父布局,这里是{@link XNineGridView}
     * @param index         条目位置
     * @param imageInfoList 图片数据集合
     */
    public abstract void onImageItemClick(Context context, XNineGridView gridView, int index, ArrayList<ImageInfo> imageInfoList);

    public ArrayList<ImageInfo> getImageInfo() {
        return mImageInfoList;
    }

    public void setImageInfoList(ArrayList<ImageInfo> imageInfoList) {
        this.mImageInfoList = imageInfoList;
    }
}
