/*
 * Pixel size and URL of one image for the grid adapter.
 */
package com.belvalor.ddmp.widget.x_gridview;

public interface ImageInfo {
    int getImageHeight();

    int getImageWidth();

    String getImageUrl();
}
