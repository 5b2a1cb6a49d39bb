/*
 * Wraps Glide requests that load a URL into an ImageView with placeholder and error drawables,
 * center crop or fit center, circular bitmaps, or corner transformations. A lazily created single
 * instance holds no state, so each method only builds and starts one request for the given
 * Context. The circular variants load a Bitmap and round it in a custom target. The transform
 * variant chains CenterCrop with CornerStyle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 新的加载图片的框架使用
 */
public class ImageLoader2 {
    /**
     * Created on the first getInstance call.
     */
    private static ImageLoader2 instance;

    private ImageLoader2() {}
    
    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        
        return instance;
    }

    /**
     * 默认加载图片方法
     *
     * @param context          上下文对象
     * @param imageUrl         图片地址
     * @param imageView        图片显示的控件
     * @param defaultImageRes  默认图片的加载
     */
    public void loadWithPlaceholder(Context context, String imageUrl, ImageView imageView, @DrawableRes int defaultImageRes) {
        // RESULT caches the transformed image on disk, so a later request with the same size and
        // transformation skips decoding; dontAnimate shows the image without a fade.
        Glide.with(context).load(imageUrl)
                .placeholder(defaultImageRes)
                .centerCrop()
                .error(defaultImageRes)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .centerCrop()
                .into(imageView);
    }

    /**
     * 加载图片，带默认图片
     *
     * @param context          上下文对象
     * @param imageUrl         图片地址
     * @param imageView        图片显示的控件
     * @param defaultImageRes  默认图片的加载
     */
    public void loadPlaceholderCached(Context context, String imageUrl, ImageView imageView, @DrawableRes int defaultImageRes) {
        // No disk cache strategy is set, so Glide's default applies; fitCenter scales the whole
        // image to fit inside the view instead of cropping it.
        Glide.with(context).load(imageUrl)
                .placeholder(defaultImageRes)
                .error(defaultImageRes)
                .dontAnimate()
                .fitCenter()
                .into(imageView);
    }


    /**
     * 圆形加载图片的使用
     *
     * @param context          上下文对象
     * @param imageUrl         图片地址
     * @param imageView        图片显示的控件
     * @param defaultImageRes  默认图片的加载
     */
    public void loadCircleWithPlaceholder(final Context context,
                                          String imageUrl,
                                          final ImageView imageView,
                                          @DrawableRes int defaultImageRes) {
        // Only the loaded bitmap passes through setResource, so placeholder and error drawables
        // are shown unrounded while the loaded image is drawn as a circle.
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .placeholder(defaultImageRes)
                .error(defaultImageRes)
                .dontAnimate()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // setCircular rounds the drawable with a radius of half the bitmap's
                        // shorter side.
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }


    /**
     * 图片的加载
     *
     * @param imageUrl  图片地址
     * @param imageView 要展示的控件
     */
    public void loadImage(Context context, String imageUrl, ImageView imageView) {
        // No placeholder or error drawable is set; crossFade fades the image in once it has
        // loaded.
        Glide.with(context).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .centerCrop()
                .into(imageView);
    }

    /**
     * 加载带圆角的图片
     *
     * @param context          上下文
     * @param imageUrl         图片地址
     * @param imageView        展示的图片控件
     * @param defaultImageRes  默认图片的加载
     * @param cornerSize       圆角的设置
     * @param type             是几个角的变化
     */
    public void loadWithTransforms(Context context, String imageUrl, ImageView imageView, @DrawableRes int defaultImageRes, int cornerSize, CornerStyle.CacheType type) {
        // Transformations run in array order, so the image is cropped to the view's size before
        // CornerStyle processes it.
        BitmapTransformation[] transformations = new BitmapTransformation[]{
                new CenterCrop(context),
                new CornerStyle(context, cornerSize, 0, type)
        };

        // A defaultImageRes of 0 means no placeholder or error drawable is set.
        if (defaultImageRes != 0) {
            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(defaultImageRes)
                    .error(defaultImageRes)
                    .transform(transformations)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(imageUrl)
                    .transform(transformations)
                    .into(imageView);
        }
    }


    /**
     * 圆形加载图片的使用
     *
     * @param context          上下文对象
     * @param imageUrl         图片地址
     * @param imageView        图片显示的控件
     * @param defaultImageRes  默认图片的加载
     */
    public void loadCircleImage(final Context context,
                                          String imageUrl,
                                          final ImageView imageView,
                                          @DrawableRes int defaultImageRes) {
        // Builds the same request as loadCircleWithPlaceholder, and its placeholder and error
        // drawables likewise stay unrounded.
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .placeholder(defaultImageRes)
                .error(defaultImageRes)
                .dontAnimate()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
                                .create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
