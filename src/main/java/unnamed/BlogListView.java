/*
 * Callbacks for a blog list screen: a loaded page of posts or its failure, likes and comments
 * loaded for the post at a list position, a like added or removed, a written comment, a shield
 * result, a successful complaint and a deleted post. The int arguments index posts in the shown
 * list.
 */
package unnamed;

import com.belvalor.ddmp.bean.BlogCommentDataBean;
import com.belvalor.ddmp.bean.BlogCommentInfoBean;
import com.belvalor.ddmp.bean.BlogIndexInfoBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;

/**
 * Implemented by the screen its presenter drives.
 */
public interface BlogListView extends PermissionView {
    void onBlogListLoaded(BlogIndexInfoBean blogInfo);
    void onBlogListLoadFailed();
    void onLikesLoaded(BlogLikeInfoBean likes, int blogPosition, boolean isUpdate);
    void onCommentsLoaded(BlogCommentInfoBean comments, int blogPosition);
    void onLikeChanged(boolean isAdd, int blogPosition);
    void onCommentWritten(int blogPosition, BlogCommentDataBean result);
    /**
     * shieldAll and isCheck are passed through as the presenter gives them; likePosition is a
     * position, not an id.
     */
    void onShieldResult(boolean shieldAll, int likePosition, String isCheck);
    void onComplainSuccess();
    void onBlogDeleted(int blogPosition);
}
