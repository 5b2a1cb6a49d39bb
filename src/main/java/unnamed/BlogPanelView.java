/*
 * Callbacks for a blog panel screen: a page of posts, where resetAdapter tells whether the list
 * restarts, or a failed load; likes and comments for the post at a position; like, comment and
 * shield changes; a complaint that succeeded; and a post that was deleted.
 */
package unnamed;

import com.belvalor.ddmp.bean.BlogCommentDataBean;
import com.belvalor.ddmp.bean.BlogCommentInfoBean;
import com.belvalor.ddmp.bean.BlogIndexInfoBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface BlogPanelView extends PermissionView {
    void onBlogListLoaded(BlogIndexInfoBean bean, boolean resetAdapter);
    void onBlogListLoadFailed();
    void onLikeListLoaded(BlogLikeInfoBean bean, int position, boolean isBottom);
    void onCommentListLoaded(BlogCommentInfoBean bean, int position);
    void onLikeChanged(boolean isAdd, int position);
    void onCommentAdded(int blogPosition, BlogCommentDataBean bean);
    void onShieldChanged(boolean isAdd, int position, String type);
    void onComplaintSucceeded();
    void onBlogDeleted(int position);
}
