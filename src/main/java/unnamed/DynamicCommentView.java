/*
 * Callbacks for the dynamics list with comments: a page of dynamics with a refresh flag, the empty
 * state, shielding, likes, comments, complaint success and removal. Updates to a single entry take
 * the list position of the dynamic they change.
 */
package unnamed;

import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.DynamicCommentInfoBean;
import com.belvalor.ddmp.bean.DynamicIndexInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface DynamicCommentView extends PermissionView {
    void showDynamicList(DynamicIndexInfoBean dynamicIndexInfoBean, boolean isRefresh);
    void showEmptyView();
    void updateShield(boolean isShield, int position, String compareId);
    void showLikes(BlogLikeInfoBean blogLikeInfoBean, int position, boolean isLiked);
    void showComments(DynamicCommentInfoBean dynamicCommentInfoBean, int position);
    void updateLike(boolean isLiked, int position);
    void showComplainSuccess();
    void removeDynamic(int position);
}
