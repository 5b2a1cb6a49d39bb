/*
 * Saves bitmaps to external storage in three ways: a plain PNG under the storage root, a JPEG in a
 * gallery folder registered with the media store, and a size-limited PNG cache in the "image"
 * folder. The cache path runs saveBitmap, then cleanCacheDir, then buildFileName. Cache files are
 * named after the last URL segment plus ".cach" and stamped by touchFile, so FileTimeComparator
 * can sort the oldest first for deletion. cacheLimit together with getAvailableMb sets both the 10
 * MB free-space floor and the 10 MB cache ceiling.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

public class ImageFileCache {

    private ImageFileCache() {
    }

    public static ImageFileCache getInstance() {
        if (null == instance) {
            synchronized (ImageFileCache.class) {
                if (instance == null) {
                    synchronized (ImageFileCache.class) {
                        instance = new ImageFileCache();
                    }
                }
            }
        }
        return instance;
    }

    private static ImageFileCache instance;

    /**
     * 将bitmap存到file中去
     */
    public File saveToFile(String url, Bitmap value){
        // Writes to "<storage root>/<url>", so url must be a file name or relative path whose
        // folders already exist. The File is returned even when opening it failed, and a null
        // bitmap leaves an empty file.
        File f = new File(getInstance().getStorageDirectory()+"/"+url);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            if(null != value){
                value.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            if(null != fos){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return f;
    }

    /**
     * 将bitmap存储到手机并加入相册
     *
     * @param bitmap
     * @param photoName photoName存储的名字
     */
    public void saveToGallery(Bitmap bitmap, String photoName, Context context, int type, boolean isExpired) {
        // With type 0, the output gets a 50 px band on top holding photoName in white 20 px text,
        // drawn from x = width/2 - 50 at baseline 20, with the image placed below the band. Any
        // other type copies the image unchanged.
        int bitmapWidth = bitmap.getWidth();
        Bitmap androidBitmap = Bitmap.createBitmap(bitmapWidth, bitmap.getHeight() + (type == 0 ? 50 : 0),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(android.R.color.white));
        paint.setTextSize(20);
        Canvas cv = new Canvas(androidBitmap);
        if (type == 0) {
            cv.drawText(photoName, bitmapWidth / 2 - 50, 20, paint);
            cv.drawBitmap(bitmap, 0, 50, null);
        } else {
            cv.drawBitmap(bitmap, 0, 0, null);
        }
        if (null == bitmap) {
            return;
        }
        if (MIN_FREE_MB > getAvailableMb()) {
            return;
        }
        File path = new File(Environment.getExternalStorageDirectory(), "dangdang");
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, photoName + ".jpg");
        // An existing JPEG of the same name is kept unless isExpired is true. After writing, the
        // file is inserted into the media store and a scan broadcast is sent so galleries list it.
        if (!file.exists() || isExpired) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    androidBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                try {
                    Logger3.logInfo("path:" + file.getAbsolutePath());
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), photoName, null);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file.getAbsolutePath())));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                Log.w("ImageFileCache", "FileNotFoundException");
            } catch (IOException e) {
                Log.w("ImageFileCache", "IOException");
            }

        }
    }

    // 文件缓存总大小限制
    private int cacheLimit = 1024 * 1024;
    private final String folderName = "image";

    /**
     * Stamping the current time makes FileTimeComparator treat the file as the newest, so
     * cleanCacheDir deletes it last.
     */
    public void touchFile(final String filePath) {
        File file = new File(filePath);
        file.setLastModified(System.currentTimeMillis());
    }

    /**
     * Returns the absolute path of the written PNG. It returns null when the bitmap is null, when
     * less than 10 MB is free, or when the write throws. The folder is trimmed before writing.
     */
    public String saveBitmap(Bitmap bitmap, String imageUrl) {
        if (null == bitmap) {
            return null;
        }
        if (MIN_FREE_MB > getAvailableMb()) {
            return null;
        }
        cleanCacheDir(new File(Environment.getExternalStorageDirectory(), folderName).getPath());
        File path = new File(Environment.getExternalStorageDirectory(), "image");
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, buildFileName(imageUrl));
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                this.touchFile(file.getAbsolutePath());
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            return file.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清理超限的缓存
     */
    private boolean cleanCacheDir(String cacheDir) {
        File dir = new File(cacheDir);
        File[] files = dir.listFiles();
        if (null == files)
            return true;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return false;
        // Only names containing ".cach" count toward the size and get deleted. Other entries in
        // the folder still count toward removeFactor and take deletion slots.
        int totalSize = 0;
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().contains(".cach"))
                totalSize += files[i].length();
        }
        // When the ".cach" files exceed cacheLimit * 10 (10 MB), or free space is under 10 MB, the
        // oldest (int)(0.40 * n + 1) entries are visited. For example, 20 files give 9.
        if (totalSize > cacheLimit * 10 || MIN_FREE_MB > getAvailableMb()) {
            int removeFactor = (int) ((0.40 * files.length) + 1);
            Arrays.sort(files, new FileTimeComparator());
            Log.i("ImageFileCache", "清理缓存文件");
            for (int i = 0; i < removeFactor; ++i) {
                if (files[i].getName().contains(".cach"))
                    files[i].delete();
            }
        }

        // The result reports whether more than 10 MB is free after cleaning.
        if (getAvailableMb() > MIN_FREE_MB)
            return true;
        else
            return false;
    }

    /**
     * Keeps the last "/" segment and adds ".cach", so "a/b/c.jpg" gives "c.jpg.cach".
     */
    private String buildFileName(String url) {
        String[] strs = url.split("/");
        String saveName = strs[strs.length - 1];
        saveName += ".cach";
        return saveName;
    }

    /**
     * Builds "<storage root>/data/gowin/imgCach" and, when the path starts with "/mnt", removes
     * every "/mnt" from it.
     */
    private String getCacheDirectory() {
        String cacheDir = getStorageDirectory() + "/data/gowin/imgCach";
        if (cacheDir.substring(0, 4).equals("/mnt")) {
            cacheDir = cacheDir.replace("/mnt", "");
        }
        return cacheDir;
    }

    /**
     * Sorts ascending by last-modified time, so index 0 is the oldest file after sorting.
     */
    private class FileTimeComparator implements Comparator {
        @Override
        public int compare(Object a, Object b) {
            return compareLastModified((File) a, (File) b);
        }

        public int compareLastModified(File a, File b) {
            if (a.lastModified() > b.lastModified()) {
                return 1;
            } else if (a.lastModified() == b.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    public String getStorageDirectory() {
        File dataRoot = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dataRoot = Environment.getExternalStorageDirectory();
        }

        if (dataRoot != null)
            return dataRoot.toString();
        return "";
    }

    private int getAvailableMb() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long total = availableBlocks * blockSize;
        // Free bytes divided by cacheLimit (1,048,576), truncated to int. For example, 2,621,440
        // free blocks of 4096 bytes are 10,737,418,240 bytes, which gives 10240 MB.
        long size = total / cacheLimit;
        return (int) size;
    }

    private final int MIN_FREE_MB = 10;
}
