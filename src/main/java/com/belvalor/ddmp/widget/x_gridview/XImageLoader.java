package com.belvalor.ddmp.widget.x_gridview;

import android.content.Context;
import android.widget.ImageView;

/**
 * 自定义图片加载接口
 */
public interface XImageLoader {
    /**
     * loading image
     *
     * @param context   context
     * @param imageView the imageView showing the image
     * @param url       image url
     */
    void onDisplayImage(Context context, ImageView imageView, String url);
}
