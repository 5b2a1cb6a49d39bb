package unnamed;

import com.belvalor.ddmp.bean.DynamicIndexDataBean;
import com.belvalor.ddmp.bean.PhotoBean;
import android.widget.ImageView;
import java.util.ArrayList;

/**
 * Clicks on a personal dynamic row. The home page folds comments and opens locations and users;
 * the detail page forwards, shares and chats. Each leaves the others to the no-op defaults.
 */
public interface DynamicItemListener {
    void onFullTextToggle(boolean isFullText, DynamicIndexDataBean bean, int position);
    void onImageClick(ArrayList<PhotoBean> photoList, int index);
    void onLikeListToggle(int position);
    void onLikeCollapseClick(int position);
    void onReplyClick(int page, int position);
    void onLikeClick(ImageView likeImage, int position);
    void onDeleteClick(String dynamicId, int position);
    void onAvatarClick(int position, DynamicIndexDataBean bean, String type);
    void onMoreClick(int anchorY, int anchorWidth, int position);
    void onCommentClick(int position);
    default void onCommentListToggle(int position) {
    }
    default void onCommentCollapseClick(int position) {
    }
    default void onForwardClick(int position) {
    }
    default void onShareClick(int position) {
    }
    default void onLocationClick(int position) {
    }
    default void onUserClick(int position) {
    }
    default void onChatClick(int position) {
    }
    default void onReplyClick(int position) {
    }
    default void onMoreClick(int position) {
    }
}
