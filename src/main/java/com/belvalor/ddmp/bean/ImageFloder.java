/*
 * Summary of an image folder: the path of its first image, the folder name and the image count,
 * which is kept as a string.
 */
package com.belvalor.ddmp.bean;

public class ImageFloder {
    private String firstImagePath;
    private String name;
    private String count;

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }
}
