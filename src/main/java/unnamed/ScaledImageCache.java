/*
 * Loads images from disk at a requested size and keeps a PNG cache in the external "image" folder.
 * loadBitmap either uses a given path or maps a URL plus the size to a cache name.
 * loadScaledBitmap then decodes the file by aspect-ratio scaling or by sampling through
 * calculateInSampleSize. Before each write, trimCache deletes entries older than three days, and
 * also the oldest 40% plus one when the cache or free space crosses 10 MB. ImageFileCache writes
 * its ".cach" files into the same folder, so the expiry deletes those too.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;

public class ScaledImageCache {
    private ScaledImageCache() {
    }

    public static ScaledImageCache getInstance() {
        if (null == instance) {
            synchronized (ScaledImageCache.class) {
                if (instance == null) {
                    synchronized (ScaledImageCache.class) {
                        instance = new ScaledImageCache();
                    }
                }
            }
        }
        return instance;
    }

    private static ScaledImageCache instance;

    /**
     * 得到宽高缩放过后的bitmap
     */
    public Bitmap loadScaledBitmap(final String filePath, int reqWidth, int reqHeight) {
        Bitmap bitmap;
        File file = new File(filePath);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;/*为true的时候，不会把bitmap加载进内存，只是获取宽高*/
            BitmapFactory.decodeFile(filePath, options);/*options只是相当于设置了一些请求参数，可以用来获取一些参数*/
            final int width = options.outWidth;
            final int height = options.outHeight;
            options.inJustDecodeBounds = false;/*这时候需要再设置会false,需要加载bitmap进内存*/
            /**
             * 本地图片宽度定好，高度按现实宽高比例进行缩放
             */
            if ((0 == reqHeight) && (0 != reqWidth)) {
                // Height follows the aspect ratio: reqWidth 300 on a 1200 × 800 file gives 300 *
                // 800 / 1200 = 200. The full-size bitmap is decoded first and then scaled.
                int newReqHeight = reqWidth * height / width;
                Logger2.debug("执行高度为零");
                Logger2.debug("reqwidth=" + reqWidth + ",reqheitght=" + newReqHeight);
                Logger2.debug("width=" + width + ",height=" + height);
                bitmap = BitmapFactory.decodeFile(filePath);
                return Bitmap.createScaledBitmap(bitmap, reqWidth, newReqHeight, true);

            } else if ((0 == reqWidth) && (0 != reqHeight)) {
                Logger2.debug("执行宽度为零");
                // This is the mirror case: reqHeight 200 on a 1200 × 800 file gives width 1200 *
                // 200 / 800 = 300.
                int newReqWidth = width * reqHeight / height;
                bitmap = BitmapFactory.decodeFile(filePath);
                return Bitmap.createScaledBitmap(bitmap, newReqWidth, reqHeight, true);
            } else if ((0 == reqWidth) && (0 == reqHeight)) {
                Logger2.debug("执行宽高都为零");
                options.inSampleSize = 1;/*设置缩放比，也就是除数，整数*/
                return BitmapFactory.decodeFile(filePath, options);
            } else {
                Logger2.debug("执行宽高都不为零");
                // Sampling only shrinks the image. A file already within both requested sizes is
                // decoded at full size, and the result is never scaled to the exact requested
                // size.
                if ((reqHeight < height) || (reqWidth < width)) {
                    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
                    return BitmapFactory.decodeFile(filePath, options);
                }
                return BitmapFactory.decodeFile(filePath, options);
            }
        }
        return null;
    }


    /**
     * @param url       可能是url或者filepath
     * @param reqWidth
     * @param reqHeight
     * @param type      type=1表示url是本地文件路径，否则从缓存目录读取
     * @return
     */
    public Bitmap loadBitmap(final String url, int reqWidth, int reqHeight, int type) {
        // For cached images, the file name combines url, reqWidth and reqHeight: "h/p/a.jpg" at
        // 200 × 100 maps to "/image/a.jpgreqwidth=200reqheight=100.png". To find a file written by
        // saveBitmap, the caller must pass saveBitmap that same combined string.
        if (type == 1) {
            return loadScaledBitmap(url, reqWidth, reqHeight);
        } else {
            return loadScaledBitmap(Environment.getExternalStorageDirectory() + "/image/" + buildFileName(url + "reqwidth=" + reqWidth + "reqheight=" + reqHeight), reqWidth, reqHeight);
        }
    }

    /**
     * Returns the saved PNG's absolute path. It returns null for a null bitmap, when under 10 MB
     * is free, or on any write error.
     */
    public String saveBitmap(Bitmap bitmap, String url) {
        if (null == bitmap) {
            return null;
        }
        if (MIN_FREE_MB > getAvailableMb()) {
            return null;
        }
        trimCache();
        File path = new File(Environment.getExternalStorageDirectory(), "image");
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, buildFileName(url));
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            this.touchFile(file.getAbsolutePath());
            fileOutputStream.flush();
            fileOutputStream.close();
            return file.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Takes the last "/" segment of url and appends ".png".
     */
    public String buildFileName(String url) {
        String[] strs = url.split("/");
        String saveName = strs[strs.length - 1];
        saveName += ".png";
        return saveName;
    }

    /**
     * Picks the smaller of the two rounded ratios: 4000 × 3000 requested at 1000 × 1000 gives
     * ratios 4 and 3, so 3. The platform decoder rounds this down to a power of two (here 2) and
     * treats values up to 1 as no sampling.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        int widthRadio = Math.round((float) width / reqWidth);
        int heightRadio = Math.round((float) height / reqHeight);
        Logger2.debug("widthRadio=" + widthRadio + ",heightRadio=" + heightRadio);
        /**
         * 判断是否需要缩放
         */
        if ((reqHeight < height) || (reqWidth < width)) {
            inSampleSize = widthRadio;
            if (widthRadio >= heightRadio) {
                inSampleSize = heightRadio;
            }
        } else {
            inSampleSize = 1;
        }
        Logger2.debug("width=" + width + "reqWidth=" + reqWidth + "height=" + height + "reqHeight=" + reqHeight);
        Logger2.debug("samplesize=" + inSampleSize);
        return inSampleSize;
    }

    /**
     * 删除时间超限的缓存文件
     */
    private void trimCache() {
        File path = new File(Environment.getExternalStorageDirectory(), "image");
        File[] files = path.listFiles();
        if (null == files)
            return;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return;
        long totalSize = 0;
        for (int i = 0; i < files.length; i++) {
            // Each listed entry older than three days (259,200,000 ms) is deleted first. Only the
            // surviving ".png" files count toward the size limit.
            if (!deleteIfExpired(files[i].getAbsolutePath())) {
                if (files[i].getName().contains(".png"))
                    totalSize += files[i].length();
            }
        }
        if (totalSize > cacheLimit * 10 || MIN_FREE_MB > getAvailableMb()) {
            // The folder is listed again so that expired entries are gone. After sorting oldest
            // first, the first (int)(0.40 * n + 1) entries are visited and those with ".png" names
            // deleted; for example, 5 entries give 3.
            files = path.listFiles();
            if (null == files || files.length == 0)
                return;
            int removeFactor = (int) ((0.40 * files.length) + 1);
            Arrays.sort(files, new FileAgeComparator());
            for (int i = 0; i < removeFactor; ++i) {
                if (files[i].getName().contains(".png"))
                    files[i].delete();
            }
        }
    }

    private boolean deleteIfExpired(final String filePath) {
        File file = new File(filePath);
        if (System.currentTimeMillis() - file.lastModified() > 3 * 24 * 3600 * 1000) {
            file.delete();
            return true;
        }
        return false;
    }

    private void touchFile(final String filePath) {
        File file = new File(filePath);
        file.setLastModified(System.currentTimeMillis());
    }


    @SuppressLint("NewApi")
    public double getAvailableMb() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        double blockSize;
        double availableBlocks;
        double total;
        double size;
        if (Build.VERSION.SDK_INT < 18) {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
            total = availableBlocks * blockSize;
            size = total / cacheLimit;
        } else {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
            total = availableBlocks * blockSize;
            size = total / cacheLimit;
        }
        return size;
    }

    /**
     * Sorts ascending by last-modified time, so the oldest file comes first.
     */
    class FileAgeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareLastModified((File) o1, (File) o2);
        }

        public int compareLastModified(final File a, final File b) {
            if (a.lastModified() > b.lastModified()) {
                return 1;
            } else if (a.lastModified() == b.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }


    private final int MIN_FREE_MB = 10;
    private final String fileSuffix = ".png";
    private final String folderName = "image";
    /**
     * 1 MB. It is the divisor for free megabytes and, times 10, the cache size limit.
     */
    private int cacheLimit = 1024 * 1024;
}
