/*
 * Reads a photo's EXIF rotation and reports its displayed width and height, rotating the bitmap
 * when needed. getImageSize calls getExifRotation, and for rotated photos decodes a downsampled
 * copy and passes it through rotateBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtils {

    /**
     * 旋转图片
     * @param bitmap
     * @param rotation
     * @return Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        } catch (OutOfMemoryError ex) {
        }
        // On OutOfMemoryError the unrotated source is returned as is.
        if (bmp == null)
            bmp = bitmap;
        // The source is recycled only when a new bitmap was made, so after a real rotation the
        // caller must not use the bitmap it passed in.
        if (bitmap != bmp) {
            bitmap.recycle();
        }
        return bmp;
    }

    /**
     * 根据Exif信息获取照片的旋转角度
     *
     * @param filePath
     * @return
     */
    public static int getExifRotation(String filePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            // 获取图片的旋转角度
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            int rotationAngle = 0;
            // Only the three pure rotations map to angles; the mirrored orientations, a missing
            // tag and an unreadable file all give 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotationAngle = 90;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotationAngle = 180;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotationAngle = 270;
            }

            return rotationAngle;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 获取图片的大小（考虑旋转角度）
     *
     * @param filePath
     * @return
     */
    public static int[] getImageSize(String filePath) {
        int[] result = new int[2];
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            int exifRotation = getExifRotation(filePath);
            // Unrotated photos report the full size from a bounds-only decode, which sets -1 when
            // the file can't be decoded.
            if (exifRotation == 0) {
                result[0] = outWidth;
                result[1] = outHeight;
            } else {
                float screenWidth = 480f;
                float screenHeight = 800f;
                switch (exifRotation) {
                    case 90:
                    case 270:
                        screenHeight = 480f;
                        screenWidth = 800f;
                        break;
                }
                // 根据照片的大小，进行采样
                int inSampleSize = 1;
                // A 4000x3000 photo rotated 90 is landscape and wider than 800, so inSampleSize is
                // 5; the decoder rounds that down to 4, giving 1000x750, reported after rotation
                // as 750x1000, not the full 3000x4000. Square images keep a sample size of 1.
                if (outWidth > outHeight && outWidth > screenWidth) {
                    // 图片为横向
                    inSampleSize = (int) (outWidth / screenWidth);
                } else if (outWidth < outHeight && outHeight > screenHeight) {
                    // 图片为竖向
                    inSampleSize = (int) (outHeight / screenHeight);
                }
                if (inSampleSize <= 0) {
                    inSampleSize = 1;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = inSampleSize;
                options.inDither = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                // A failed decode gives null here; the resulting exception is caught below and the
                // result stays {0, 0}.
                bitmap = rotateBitmap(bitmap, exifRotation);
                result[0] = bitmap.getWidth();
                result[1] = bitmap.getHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
