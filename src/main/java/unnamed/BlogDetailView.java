/*
 * Callbacks for a blog post detail screen: the post itself, its likes, a like toggled on a given
 * icon, a newly added comment, a comment removed by list position, and the post's deletion.
 */
package unnamed;

import com.belvalor.ddmp.bean.BlogCommentDataBean;
import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import android.widget.ImageView;

/**
 * Implemented by the screen its presenter drives.
 */
public interface BlogDetailView extends PermissionView {
    void showBlogDetail(BlogIndexDataBean blogIndexDataBean);
    void showLikes(BlogLikeInfoBean blogLikeBean);
    void updateLike(ImageView praiseImageView, boolean isPraise);
    void addComment(BlogCommentDataBean blogCommentBean);
    void onBlogDeleted();
    void removeComment(int position);
}
