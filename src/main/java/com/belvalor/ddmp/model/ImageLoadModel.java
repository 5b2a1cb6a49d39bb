/*
 * Loads pictures into an ImageView with Glide, taking either a remote URL or a local file
 * depending on the type code. It holds no state and needs no setup; each call starts its own Glide
 * request.
 */
package com.belvalor.ddmp.model;

import android.content.Context;
import android.widget.ImageView;

import com.belvalor.ddmp.R;

import java.io.File;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

public class ImageLoadModel {

    /**
     * Both branches use high priority, disk-cache the source data, show default_error while
     * loading and on failure, and center-crop. For example, type 3 with "/sdcard/a.jpg" loads that
     * file.
     */
    public void loadImage(String url, final ImageView imageView, Context context, int type) {
        // type 9 loads from a URL, any other type from a local file path
        if (type == 9) {
            Glide.with(context)
                    .load(url)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .centerCrop()
                    .into(imageView);
        } else {
            File file = new File(url);
            Glide.with(context)
                    .load(file)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .centerCrop()
                    .into(imageView);
        }

    }

    /**
     * Loads the file at path with Glide defaults only: no placeholder, no error image, no priority
     * and no crop.
     */
    public void loadVideo(String path, ImageView imageView, Context context) {
        File file = new File(path);
        Glide.with(context)
                .load(file)
                .into(imageView);
    }
}
