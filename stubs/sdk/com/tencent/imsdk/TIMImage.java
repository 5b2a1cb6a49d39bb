/*
 * Width and height come from the file's header when the image is made, or 0 when it can't be
 * decoded. The thumbnail is the same full-size file as the original, not a smaller picture as in
 * the SDK.
 */
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/** Stand-in for Tencent IM's TIMImage: a picture of a received image message, fetched by copying the sender's file. */
public class TIMImage {
    private final TIMImageType type;
    private final String source;
    private final String uuid = UUID.randomUUID().toString();
    private final long width;
    private final long height;

    TIMImage(TIMImageType type, String source) {
        this.type = type;
        this.source = source;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    /** Copies the picture to path, then calls back on the main thread. */
    public void getImage(String path, final TIMCallBack callBack) {
        try {
            Files.copy(new File(source).toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
            ImCloud.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess();
                }
            });
        } catch (final IOException e) {
            ImCloud.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(-1, "image not available: " + e.getMessage());
                }
            });
        }
    }
}
