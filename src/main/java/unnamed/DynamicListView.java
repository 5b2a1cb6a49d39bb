/*
 * Callbacks for the dynamics list: a loaded page, a failed load of more, and updates keyed by list
 * position for deletion, comments, likes, shielding and the like and comment lists.
 */
package unnamed;

import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.DynamicCommentDataBean;
import com.belvalor.ddmp.bean.DynamicCommentInfoBean;
import com.belvalor.ddmp.bean.DynamicIndexInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface DynamicListView extends PermissionView {
    void onDynamicListLoaded(DynamicIndexInfoBean bean);
    void onLoadMoreFailed();
    void onDeleteSuccess(int position);
    /**
     * blogPosition is the position of the dynamic the comment belongs to, not of the comment
     * itself.
     */
    void onCommentSuccess(int blogPosition, DynamicCommentDataBean bean);
    void onLikeChanged(boolean isLike, int position);
    void onShieldChanged(boolean isPersonal, int position, String tipType);
    void onReportSuccess();
    void onLikeListLoaded(BlogLikeInfoBean bean, int position, boolean direct);
    void onCommentListLoaded(DynamicCommentInfoBean bean, int position);
}
