/*
 * Maps each ImageInfo, in order, to a PhotoBean built from the number 8 and its image URL; a null
 * list throws NullPointerException.
 */
package unnamed;

import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.widget.x_gridview.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoConverter {

    public static ArrayList<PhotoBean> toPhotoBeans(List<ImageInfo> imageInfos) {
        ArrayList<PhotoBean> photos = new ArrayList<>();
        for (ImageInfo bean : imageInfos) {
            photos.add(new PhotoBean(8, bean.getImageUrl()));
        }
        return photos;
    }
}
