/*
 * Holds the views of one comment row, looked up once from the root view, and fills them when an
 * adapter binds a comment: the avatar through ImageLoader2, the name and time as plain text, and
 * the content through EmojiManager2.setColorText2, which receives the whole comment bean.
 * updateDividerVisibility hides the divider under the last row only.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalor.ddmp.bean.BlogCommentDataBean;

public class CommentViewHolder2 {
    private View rootView;
    private Context context;
    private ImageView avatarView;
    private TextView nameView;
    private TextView contentView;
    private TextView timeView;
    private View dividerView;

    public CommentViewHolder2(View rootView) {
        this.context = rootView.getContext();
        this.rootView = rootView;
        // The lookups run once here; each cast throws ClassCastException if the layout uses
        // another view type under that id.
        avatarView = (ImageView) this.rootView.findViewById(R.id.iv_img_comment);
        nameView = (TextView) this.rootView.findViewById(R.id.tv_name_comment2);
        contentView = (TextView) this.rootView.findViewById(R.id.tv_content_comment2);
        timeView = (TextView) this.rootView.findViewById(R.id.tv_time_fabulous2);
        dividerView = this.rootView.findViewById(R.id.shot_hot_line);
    }

    public void loadAvatar(String avatarUrl) {
        ImageLoader2.getInstance().loadCircleImage(context, avatarUrl, avatarView,
                R.mipmap.dlgz_shangxian_umi_icon);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void bindComment(BlogCommentDataBean comment) {
        EmojiManager2.setColorText2(contentView, comment);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void updateDividerVisibility(int itemCount, int position) {
        // Example: with itemCount 5, position 4 hides the divider and positions 0 to 3 show it;
        // INVISIBLE keeps the view's space, so row heights stay equal.
        if (position == itemCount - 1) {
            dividerView.setVisibility(View.INVISIBLE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
    }
}
