package unnamed;

import android.widget.ImageView;

/**
 * 图片加载接口
 */
public interface ImageLoader5 {
    /**
     * 加载
     */
    void displayImage(String url, ImageView imageView);
}
