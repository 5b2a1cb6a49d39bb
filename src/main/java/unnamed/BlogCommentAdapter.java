/*
 * Adapts a list of blog comment beans to list rows. Each row is inflated once, scaled by
 * AutoLayoutHelper and kept with a CommentViewHolder2 in its tag. On every bind the holder gets
 * the avatar, name, time and comment data of the bean at that position. The view type reported for
 * a row depends only on the bean's deletion flag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvalor.ddmp.bean.BlogCommentDataBean;

import java.util.ArrayList;

public class BlogCommentAdapter extends BaseAdapter {

    private ArrayList<BlogCommentDataBean> beans;

    public BlogCommentAdapter(ArrayList<BlogCommentDataBean> beans) {
        this.beans = beans;
    }

    /**
     * The type comes from the is_del string: "1" (deleted) gives 2, and any other value gives 4. A
     * null flag also gives 4, because equals is called on the literal.
     */
    @Override
    public int getItemViewType(int position) {
        BlogCommentDataBean bean = beans.get(position);
        //是否被删除 1为删除
        String is_del = bean.getIs_del();
        if ("1".equals(is_del)) {
            return 2;
        } else {
            return 4;
        }
    }

    @Override
    public int getCount() {
        return ListUtils.safeSize(beans);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        CommentViewHolder2 holder;

        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(2131493338, viewGroup, false);
            // Scaling runs only right after inflation, before the holder looks up its children, so
            // recycled rows are not scaled twice.
            AutoLayoutHelper.getInstance().adjust(view);
            holder = new CommentViewHolder2(view);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder2) view.getTag();
        }

        BlogCommentDataBean bean = beans.get(position);

        holder.loadAvatar(bean.getPic());
        holder.setName(bean.getName());
        holder.setTime(bean.getCrtime());
        holder.bindComment(bean);
        // Passes the total count along with the position, so the holder can tell where this row
        // sits in the list.
        holder.updateDividerVisibility(beans.size(), position);

        return view;
    }


}
