/*
 * Callbacks for the detail page of one dynamic: the dynamic itself, its likes, the result of a
 * like toggle on the given image view, a new comment, and deletion of the dynamic or of a comment
 * at a position.
 */
package unnamed;

import android.widget.ImageView;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.DynamicCommentDataBean;
import com.belvalor.ddmp.bean.DynamicIndexDataBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface DynamicDetailView extends PermissionView {
    void onDynamicDetailLoaded(DynamicIndexDataBean dynamicIndexDataBean);
    void onLikesLoaded(BlogLikeInfoBean likeInfo);
    void onLikeResult(ImageView likeView, boolean like);
    void onCommentSuccess(DynamicCommentDataBean comment);
    void onDeleteDynamicSuccess();
    void onDeleteCommentSuccess(int position);
}
