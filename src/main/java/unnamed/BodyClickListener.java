/*
 * Click callbacks of one post row in a market world list. Most of them carry the row's position in
 * the list. onPhotoClick carries the photo list and the tapped index instead. onReplyClick carries
 * both the post position and the comment position.
 */
package unnamed;

import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.PhotoBean;
import android.widget.ImageView;
import java.util.ArrayList;

/**
 * Clicks on a market world post row.
 */
public interface BodyClickListener {
    void onBodyClick(int position);
    void onAvatarClick(int position, BlogIndexDataBean item, String action);
    /**
     * anchorY and anchorWidth describe where the more menu is shown; position is the row.
     */
    void onMoreMenuClick(int anchorY, int anchorWidth, int position);
    void onFullTextClick(boolean action, BlogIndexDataBean item, int position);
    /**
     * index points into photos, not into the row list.
     */
    void onPhotoClick(ArrayList<PhotoBean> photos, int index);
    void onCommentClick(int position);
    void onReplyClick(int blogPosition, int commentPosition);
    void onAddressClick(int position);
    void onLikeClick(ImageView likeIcon, int position);
    void onDeleteClick(String blogId, int position);
    void onChatClick(int position);
    void onMoreLikesClick(int position);
    void onCollapseLikesClick(int position);
    void onMoreCommentsClick(int position);
    void onCollapseCommentsClick(int position);
}
