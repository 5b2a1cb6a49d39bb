/*
 * Callbacks a dynamics row raises; most of them carry the row's position so the screen can find
 * the entry.
 */
package unnamed;

import com.belvalor.ddmp.bean.DynamicIndexDataBean;
import com.belvalor.ddmp.bean.PhotoBean;
import android.widget.ImageView;
import java.util.ArrayList;

/**
 * Clicks on a row of SimplePersonalDynamicBodyViewHolder.
 */
public interface DynamicActionListener {
    void onBodyClick(boolean withExpand, DynamicIndexDataBean data, int position);
    void onPhotoClick(ArrayList<PhotoBean> list, int position);
    void onZanClick(ImageView likeIV, int position);
    void onShareAction(int position, DynamicIndexDataBean data, String weChatId);
    void onTextAction(String text, int position);
    /**
     * Unlike the click callbacks, this reports a range: count items from start, out of totalCount.
     */
    void onRangeChanged(int start, int count, int totalCount);
    void onReplyClick(int position);
    void onMoreClick(int position);
    void onDeleteClick(int position);
}
