package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, rotating and compressing local pictures. Several names stand for the same step, as
 * the callers use them: load/loadBitmap/decodeFile/decodeBitmap decode a file,
 * getOutputPath/toCompressedPath read the EXIF rotation of a file, and rotate/scale/compressBitmap
 * turn a bitmap by that many degrees.
 */
public class BitmapLoader {

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap load(String path) {
        return decodeFile(path);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeFile(path);
    }

    /**
     * Decodes the file scaled down by a power of two so that it is not much larger than
     * reqWidth x reqHeight; null when the file is not a picture.
     */
    public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap load(String path, int reqWidth, int reqHeight) {
        return decodeFile(path, reqWidth, reqHeight);
    }

    /** 图片的 EXIF 旋转角度 */
    public static int getOutputPath(String path) {
        return ImageUtils.getExifRotation(path);
    }

    public static int toCompressedPath(String path) {
        return getOutputPath(path);
    }

    /** 旋转图片 */
    public static Bitmap rotate(int degree, Bitmap bitmap) {
        return ImageUtils.rotateBitmap(bitmap, degree);
    }

    public static Bitmap scale(int degree, Bitmap bitmap) {
        return rotate(degree, bitmap);
    }

    public static Bitmap compressBitmap(int degree, Bitmap bitmap) {
        return rotate(degree, bitmap);
    }

    /** PNG bytes of the bitmap. */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Writes the picture at path, shrunk ratio times per side and turned upright, as a JPEG in the
     * cache directory and returns that file's path. The original path comes back when the picture
     * can't be read or written.
     */
    public static String compress(Context context, String path, int ratio) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, ratio);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        bitmap = rotate(getOutputPath(path), bitmap);
        File out = new File(context.getCacheDir(), "compress_" + new File(path).getName() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String compressImage(Context context, String path, int ratio) {
        return compress(context, path, ratio);
    }
}
