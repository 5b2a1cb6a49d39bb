/*
 * A lazily created singleton over Universal Image Loader that builds display options and returns
 * cache paths from the DiskImageCache that ImageLoader is expected to use. Both option sets skip
 * the memory cache, wait one second before loading, cache on disk and decode as RGB_565.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.belvalor.ddmp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageLoaderManager {

	private static ImageLoaderManager instance;

	/**
	 * Double-checked locking: the lock is taken only while instance is still null.
	 */
	public static ImageLoaderManager getInstance() {
		if (instance == null) {
			synchronized (ImageLoaderManager.class) {
				if (instance == null) {
					instance = new ImageLoaderManager();
				}
			}
		}
		return instance;
	}

	protected ImageLoaderManager() {
	}

	/**
	 * Expects ImageLoader's disk cache to be a DiskImageCache, or this cast throws.
	 */
	public String getCachePath(String uid) {
		return ((DiskImageCache) ImageLoader.getInstance().getDiskCache())
				.getCachePath(uid);
	}

	public void displayImage(String uri, ImageView imageView) {
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_loading)
				.showImageForEmptyUri(R.drawable.image_loading)
				.showImageOnFail(R.drawable.image_loading).cacheInMemory(false)
				.delayBeforeLoading(1000).cacheOnDisk(true).resetViewBeforeLoading(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
				.handler(new Handler()).build();
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}

	/**
	 * Unlike displayImage, this clears the view before loading and uses empty_photo for all three
	 * states.
	 */
	public DisplayImageOptions buildDisplayOptions() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.empty_photo) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.empty_photo) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.delayBeforeLoading(1000).cacheOnDisk(true). // 设置下载的图片是否缓存在SD卡中
				resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer())
				.handler(new Handler()).build(); // 构建完成
	}

}
