/*
 * Holds the views of one comment row, each looked up once from the root view, and offers setters
 * that fill them. The avatar loads as a circle image with a fallback drawable, and the divider is
 * hidden on the last row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.DynamicCommentDataBean;

/**
 * <p/>
 * 评论ViewHolder
 */
public class CommentViewHolder {
    private ImageView avatar;
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;
    private View divider;
    private Context context;
    private View root;

    /**
     * The root view must contain all five ids. Its context is kept for image loading.
     */
    public CommentViewHolder(View rootView) {
        context = rootView.getContext();
        root = rootView;
        avatar = (ImageView) root.findViewById(R.id.iv_avatar);
        nameText = (TextView) root.findViewById(R.id.tv_name);
        timeText = (TextView) root.findViewById(R.id.tv_time);
        contentText = (TextView) root.findViewById(R.id.tv_content);
        divider = root.findViewById(R.id.item_divider);
    }

    public void setAvatar(String url) {
        // R.drawable.wode is the placeholder handed to the loader for this avatar.
        ImageLoader2.getInstance().loadCircleImage(context, url, avatar, R
                .drawable.wode);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    /**
     * The time view shows the comment's time; the content view is filled by
     * EmojiManager.setReplyContent using the whole comment.
     */
    public void bindTime(DynamicCommentDataBean comment) {
        timeText.setText(comment.getCrtime());
        EmojiManager.setReplyContent(contentText, comment);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    public void updateDivider(int size,int position){
        // Only position size - 1 hides its divider. INVISIBLE keeps the space, so the last row
        // keeps its height. For example, with size 3, position 2 hides the divider while 0 and 1
        // show it.
        if (position == size - 1) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }
}
