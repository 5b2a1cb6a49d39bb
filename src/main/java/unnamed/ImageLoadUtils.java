/*
 * Static wrappers around Glide requests that differ in placeholder, error image, cropping and
 * caching. Most of them keep only the transformed result in the disk cache
 * (DiskCacheStrategy.RESULT); loadImageNoCache bypasses both the memory and disk caches. Each
 * request follows the lifecycle of the given context through Glide.with.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belvalor.ddmp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class ImageLoadUtils {

    /**
     * placeHolderRes is shown while loading and on failure, and the centre crop fills the view.
     */
    public static void loadImageWithPlaceholder(Context context, int placeHolderRes, String url, ImageView view) {
        Glide.with(context)
                .load(url).placeholder(placeHolderRes).centerCrop()
                .error(placeHolderRes).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate().centerCrop().into(view);
    }

    public static void loadBitmap(Context context, final ImageView view, String url) {
        // The later diskCacheStrategy call replaces the earlier NONE, so the result is disk-cached
        // while the memory cache is skipped.
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<Bitmap>() {

            @Override
            @SuppressLint("NewApi")
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {

                // The target sets the drawable itself instead of passing the view to Glide.
                BitmapDrawable drawable = new BitmapDrawable(resource);

                view.setImageDrawable(drawable);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Only the default handling runs, so on failure the view keeps whatever it already
                // showed.
                super.onLoadFailed(e, errorDrawable);
            }

        });
    }

    public static void loadImageNoCache(Context context, ImageView view, String url) {
        // Both caches are bypassed, so every call fetches the image again.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(view);
    }

    public static void loadImageResized(Context context, String fileName, int width, int height, ImageView view) {
        // width and height are the pixel size the image is decoded to; there is no placeholder or
        // error image.
        Glide.with(context).load(fileName).override(width, height).into(view);

    }

    public static void loadImageWithFallback(Context context, String url, ImageView view, int errorRes, int placeHolder) {
        Glide.with(context)
                .load(url).error(errorRes).placeholder(placeHolder).diskCacheStrategy(DiskCacheStrategy.RESULT).into(view);
    }

    public static void loadImageDefault(Context context, String url, ImageView view) {
        Glide.with(context).load(url).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).into(view);
    }

    /**
     * Same as loadImageWithPlaceholder, but CenterCrop is applied first; placeHolder is
     * used both while loading and on error.
     */
    public static void loadTransformedImage(Context context, int placeHolder, String url, ImageView view) {
        Glide.with(context).load(url).transform(new CenterCrop(context)).placeholder(placeHolder).centerCrop()
                .error(placeHolder).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(view);
    }
}
