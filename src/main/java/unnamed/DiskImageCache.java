/*
 * Stores images for the image loader's DiskCache interface as PNG files in a fixed folder at the
 * root of external storage, named by toFileName. Each save first checks that at least 10 MB is
 * free, then runs trimCache. trimCache deletes files more than three days old; if the remaining
 * PNGs exceed 10 MB or free space is low, it also deletes the oldest part of the folder. Each save
 * resets the file's modified time, and that time is both the expiry clock and the eviction order.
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
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;

public class DiskImageCache implements DiskCache {

    private final String folderName = "HLX"; // 缓存文件夹名称
    private final String fileExtension = ".png"; // 缓存文件拓展名
    /**
     * Serves as the bytes-per-megabyte divisor in getFreeSpaceMb and, multiplied by 10, as
     * trimCache's 10 MB size limit.
     */
    private int cacheSizeBytes = 1024*1024; // 1M的字节数
    /**
     * Compared with getFreeSpaceMb in both save methods and in trimCache.
     */
    private final int minFreeSpaceMb = 10; // 最小的可用空间大小（M）

    @Override
    public File getDirectory() {
        // Creates the folder on first use, so get and both saves can build paths inside it without
        // checking first.
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        if(!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    @Override
    public File get(String uid) {
        // Only builds the path, so the file may not exist yet.
        return new File(getDirectory(), toFileName(uid));
    }

    @Override
    public boolean save(String uid, InputStream inputStream, IoUtils.CopyListener callback) {
        // Refuses to write when less than 10 MB is free, before the stream is even decoded.
        if (minFreeSpaceMb > getFreeSpaceMb()) return false;

        // The stream is decoded and re-encoded as PNG, so any source format is stored as PNG; if
        // the data can't be decoded, it returns false and writes nothing.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (bitmap == null) return false;
        // Evicts before the file is created, so the new image is never among the eviction
        // candidates.
        trimCache();

        File file = get(uid);
        FileOutputStream ostream = null;
        try {
            ostream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            // Sets the modified time to now, which restarts the three-day expiry and makes this
            // file the newest for eviction order.
            touchFile(file.getAbsolutePath());
            ostream.flush();
            ostream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            IoUtils.closeSilently(ostream);
            return false;
        }
    }

    @Override
    public boolean save(String uid, Bitmap bitmap) {
        // Same flow as the stream overload, except the bitmap is already decoded.
        if (minFreeSpaceMb > getFreeSpaceMb()) return false;
        trimCache();

        File file = get(uid);
        FileOutputStream ostream = null;
        try {
            ostream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            touchFile(file.getAbsolutePath());
            ostream.flush();
            ostream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            IoUtils.closeSilently(ostream);
            return false;
        }
    }

    @Override
    public boolean remove(String uid) {
        // Returns false when no file exists for uid or the deletion fails.
        return get(uid).delete();
    }

    @Override
    public void close() {
    }

    @Override
    public void clear() {
        // Deletes every file in the folder, not only .png ones; a null listing means the folder
        // couldn't be read.
        File[] files = getDirectory().listFiles();
        if (files == null) return;
        for (File file : files) file.delete();
    }

    public String getCachePath(String uid) {
        return get(uid).getAbsolutePath();
    }

    /**
     * The MD5 name of the whole URL, then its last path segment, so URLs ending in the same
     * segment keep apart. Example: "h/p/a.jpg" gives "<md5 of h/p/a.jpg>a.jpg.png". split drops
     * trailing empty parts, so "a/b/" ends in "b.png".
     */
    public String toFileName(String url) {
        String fileName = "";
        String[] tempStrings = url.split("/");
        fileName = new Md5FileNameGenerator().generate(url) + tempStrings[tempStrings.length-1];
        return fileName + fileExtension;
    }

    @SuppressLint("NewApi")
    public double getFreeSpaceMb() {
        // Free bytes divided by 1,048,576 give megabytes; for example, 2,560,000 available blocks
        // of 4096 bytes give 10000.0.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        double sdFreeMb = 0;
        // The long getters exist only from API 18; older devices use the int getters, widened to
        // double before multiplying so the product can't overflow int.
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.JELLY_BEAN_MR2) {
            sdFreeMb = ((double)stat.getAvailableBlocks()*(double)stat.getBlockSize())/cacheSizeBytes;
        }
        else {
            sdFreeMb = ((double)stat.getAvailableBlocksLong()*(double)stat.getBlockSizeLong())/cacheSizeBytes;
        }
        return sdFreeMb;
    }
    /**
     * 删除缓存过期文件，以及缓存文件大小限制
     */
    private void trimCache() {
        // Builds the path directly instead of calling getDirectory, so it never creates the
        // folder; a missing folder makes listFiles return null and ends trimming.
        File directory = new File(Environment.getExternalStorageDirectory(), folderName);
        File[] files = directory.listFiles();
        if (files == null) return;

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return;

        // 统计未过期缓存文件大小
        long dirSize = 0;
        for (int i = 0; i < files.length; i++) {
            // 删除过期文件
            if (!deleteIfExpired(files[i].getAbsolutePath()) && files[i].getName().contains(fileExtension)) {
                dirSize += files[i].length();
            }
        }

        // More than 10 MB of unexpired PNGs, or less than 10 MB free, triggers eviction.
        if (dirSize > cacheSizeBytes*10 || minFreeSpaceMb > getFreeSpaceMb()) {
            // Listed again because expired files were just deleted.
            files = directory.listFiles();
            if (files == null || files.length == 0) return;
            // About 40% of the files plus one, truncated: 10 files give 5, and 1 file gives 1.
            int removeFactor = (int)((double)files.length*0.4 + 1);
            // Sorts oldest first, so the loop takes the least recently saved files; non-.png names
            // among them are skipped, so fewer than removeFactor may go.
            Arrays.sort(files, new FileAgeComparator());
            for (int i = 0; i < removeFactor; i++) {
                if(files[i].getName().contains(fileExtension))
                    files[i].delete();
            }
        }
    }

    /**
     * 检查删除过期文件
     */
    private boolean deleteIfExpired(String fileLocation) {
        File file = new File(fileLocation);
        // 259,200,000 ms is 3 × 24 × 3600 × 1000; a file saved or touched at least that long ago
        // is deleted and reported as true.
        long ageLimit = System.currentTimeMillis()-259200000; // 最长保存3天
        if (file.lastModified() < ageLimit) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * 更新缓存文件最后修改时间
     */
    private void touchFile(String fileLocation) {
        File file = new File(fileLocation);
        file.setLastModified(System.currentTimeMillis());
    }

    /**
     * 按最后修改时间排序的Comparator
     *
     */
    class FileAgeComparator implements Comparator<File> {
        private FileAgeComparator() {}

        @Override
        public int compare(File file0, File file1) {
            return compareByModified(file0, file1);
        }

        /**
         * Sorts ascending by lastModified; comparing explicitly, not by subtraction, keeps a long
         * difference from overflowing the int result.
         */
        public int compareByModified(File file0, File file1) {
            if (file0.lastModified() > file1.lastModified()) {
                return 1;
            }
            else if (file0.lastModified() == file1.lastModified()) {
                return 0;
            }
            else {
                return -1;
            }
        }
    }

}
