/*
 * Serializable album image holding one url, which both getUrl and getImageUrl return, so the image
 * can be passed wherever an ImageInfo is expected.
 */
package com.belvalor.ddmp.bean;

import com.belvalor.ddmp.widget.x_gridview.ImageInfo;

import java.io.Serializable;

public class BlogAlbumDataBean implements Serializable, ImageInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String getImageUrl() {
        return url;
    }

    /**
     * 服务器不给图片尺寸：0 表示未知，九宫格按格子大小显示。
     */
    @Override
    public int getImageWidth() {
        return 0;
    }

    /**
     * Height is reported as 0 for the same reason as the width.
     */
    @Override
    public int getImageHeight() {
        return 0;
    }
}
