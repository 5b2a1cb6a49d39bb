package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a cropped picture to the app's cache as a JPEG and returns its path, for upload or
 * display. The variant with a position is used when the crop replaces the picture at that place
 * of a list; it is written under its own name.
 */
public class CroppedImageSaver {

    public static String save(Bitmap bitmap, Context context) {
        return write(bitmap, context, "crop_" + System.currentTimeMillis() + ".jpg");
    }

    public static String save(Bitmap bitmap, Context context, int position) {
        return write(bitmap, context, "crop_" + position + "_" + System.currentTimeMillis() + ".jpg");
    }

    public static String saveCroppedImage(Bitmap bitmap, Context context) {
        return save(bitmap, context);
    }

    public static String saveCroppedImageAt(Bitmap bitmap, Context context, int position) {
        return save(bitmap, context, position);
    }

    /** The file's path, or null when it could not be written. */
    private static String write(Bitmap bitmap, Context context, String name) {
        File file = new File(context.getCacheDir(), name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
