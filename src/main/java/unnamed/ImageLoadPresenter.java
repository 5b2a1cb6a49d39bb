/*
 * Only creates an ImageLoadModel and attaches the given view; it has no request methods of its
 * own.
 */
package unnamed;

import com.belvalor.ddmp.model.ImageLoadModel;

/**
 * Title: ImageLoadPresenter.java <br>
 * Description: ImageLoadPresenter <br>
 */

public class ImageLoadPresenter extends BasePresenter {
    private ImageLoadModel imageModel;

    public ImageLoadPresenter(BaseView baseView) {
        imageModel = new ImageLoadModel();

        attachView(baseView);
    }
}
