/*
 * Rounds a bitmap by painting it through a BitmapShader onto a canvas of the same size, so only
 * the drawn shapes get pixels and the rest stays transparent. A rounded rectangle gives all four
 * corners. For TOP or BOTTOM, a plain rectangle drawn afterwards over the lower or upper part
 * squares off the other pair of corners.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * A Glide transformation that rounds the corners of an image, radius pixels, inset by margin:
 * all four corners, the top two or the bottom two.
 */
public class CornerStyle extends BitmapTransformation {

    public enum CacheType {
        ALL, TOP, BOTTOM
    }

    private final int radius;
    private final int margin;
    private final CacheType type;

    public CornerStyle(Context context, int radius, int margin, CacheType type) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.type = type;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuses a pooled bitmap when Glide has one. outWidth and outHeight are not used, so the
        // output keeps the source size.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 200x100 source with margin 10 gives the rectangle from 10,10 to 190,90,
        // leaving a 10-pixel transparent border.
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // The corners that stay square are painted over with the plain image.
        if (type == CacheType.TOP) {
            // With radius 20 and margin 10 on a 100-high image, this fills y from 30 to 90, so
            // only the two top corners stay round.
            canvas.drawRect(new RectF(margin, margin + radius, right, bottom), paint);
        } else if (type == CacheType.BOTTOM) {
            canvas.drawRect(new RectF(margin, margin, right, bottom - radius), paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Every parameter is part of the id, so Glide caches differently styled results under
        // different keys.
        return "CornerStyle(radius=" + radius + ", margin=" + margin + ", type=" + type + ")";
    }
}
