/*
 * Shows comments from DynamicCommentDataBean in comment_group_item rows through a
 * CommentViewHolder kept as the row tag. Avatar, name, content and time are handed to the holder.
 * The holder also receives the list size and the row's position for its divider.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvalor.ddmp.bean.DynamicCommentDataBean;

import java.util.ArrayList;

public class DynamicCommentAdapter extends BaseAdapter {

    private ArrayList<DynamicCommentDataBean> comments;

    public DynamicCommentAdapter(ArrayList<DynamicCommentDataBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows whose getIs_del is "1" get type 2 and all others type 4. getView inflates the same
        // layout for both.
        DynamicCommentDataBean commentDataBean = comments.get(position);
        if ("1".equals(commentDataBean.getIs_del())) {
            return 2;
        } else {
            return 4;
        }
    }

    @Override
    public int getCount() {
        return ListUtils.safeSize(comments);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_group_item, parent, false);
            // autoSize runs only on fresh inflation, so a recycled row is not adjusted a second
            // time.
            AutoLayoutHelper.getInstance().autoSize(convertView);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        DynamicCommentDataBean commentDataBean = comments.get(position);
        holder.setAvatar(commentDataBean.getPic());
        holder.setName(commentDataBean.getName());
        holder.setContent(commentDataBean.getContent());
        // bindTime takes the whole bean rather than a single field.
        holder.bindTime(commentDataBean);
        // Passing both size and position lets the holder tell whether this is the last row, such
        // as position 9 of 10.
        holder.updateDivider(comments.size(), position);
        return convertView;
    }
}
