/*
 * Reports the display size in pixels and takes a bitmap snapshot of an activity's window without
 * the status bar. captureScreen builds the decor view's drawing cache and sizes the crop from
 * getScreenSize, clamped to the cache bitmap. It copies that region and then destroys the cache.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;

import com.belvalor.ddmp.application.BaseApplication;

public class ScreenUtils {

    /**
     * 获取手机屏幕宽高
     *
     * @return x为屏幕宽, y为屏幕高
     */
    public static Point getScreenSize() {
        // Reads the application's display metrics; the float values are cast straight back to int,
        // so they are not rounded.
        Context context = BaseApplication.getInstance();
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;
        return new Point((int) screenWidth, (int) screenHeight);
    }

    public static Bitmap captureScreen(@NonNull Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap rawBitmap = view.getDrawingCache();
        Point size = getScreenSize();
        // In split-screen the window is smaller than the screen; the crop keeps to its bitmap.
        size.set(Math.min(size.x, rawBitmap.getWidth()), Math.min(size.y, rawBitmap.getHeight()));
        // The crop starts below the status bar and is shortened by the same height. For example,
        // 1080x1920 with a 63-pixel bar gives a 1080x1857 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(rawBitmap, 0, DisplayUtils.getStatusBarHeight(activity),
                size.x, size.y - DisplayUtils.getStatusBarHeight(activity));
        // createBitmap has already produced the cropped copy, so the drawing cache can be
        // released.
        view.destroyDrawingCache();
        return bitmap;
    }

}
