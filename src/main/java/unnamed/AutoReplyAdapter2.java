/*
 * Adapts a list of AutoReplyRepListBean entries to a list view, showing each entry's content in a
 * row whose colour and clickability depend on the entry's content type. getView inflates a row
 * only when no recycled view is given, and caches a ReplyViewHolder in the view's tag so later
 * calls just rebind text, colour and click handling. Clicks on clickable rows go to the
 * OnReplyClickListener, which is read only when a click happens, so it may be set at any time.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalor.ddmp.bean.AutoReplyRepListBean;

import java.util.ArrayList;

public class AutoReplyAdapter2 extends BaseAdapter {
    private Context context;

    private ArrayList<AutoReplyRepListBean> replies;

    private OnReplyClickListener listener;

    public AutoReplyAdapter2(Context context, ArrayList<AutoReplyRepListBean> replies) {
        this.context = context;
        this.replies = replies;
    }

    public void setListener(OnReplyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count comes from ListUtils.safeSize over the list passed to the constructor; the
        // adapter keeps that reference, so the rows follow that list.
        return ListUtils.safeSize(replies);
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493377, viewGroup, false);
            ReplyViewHolder viewHolder = new ReplyViewHolder(view);
            view.setTag(viewHolder);
        }

        // Fresh and recycled views both carry a ReplyViewHolder in their tag, set when they were
        // first inflated.
        ReplyViewHolder holder = (ReplyViewHolder) view.getTag();
        final AutoReplyRepListBean reply = replies.get(i);

        // Both colours are looked up on every bind; color16 goes to clickable rows and color10 to
        // the rest.
        int color16 = context.getResources().getColor(2131099909);
        int color10 = context.getResources().getColor(2131099902);

        // Content type 11 is clickable, 12 is shown without a click action
        switch (getItemViewType(i)) {
            case 11:
                holder.contentView.setText(reply.getContent());
                holder.contentView.setTextColor(color16);
                // The anonymous listener captures this position's bean, so rebinding a recycled
                // row replaces it with one for the new bean.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks made before setListener is called do nothing.
                        if (listener != null) {
                            listener.onReplyClick(reply);
                        }
                    }
                });
                break;
            case 12:
                holder.contentView.setText(reply.getContent());
                holder.contentView.setTextColor(color10);
                // Clearing the listener stops a recycled row from firing the click of a type-11
                // item it showed before.
                holder.itemView.setOnClickListener(null);
                break;
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the bean's content type, not a small index; a value other than 11 or 12
        // matches no case in getView and skips binding.
        return replies.get(position).getContentType();
    }

    /**
     * Extends RecyclerView.ViewHolder only to keep the row view and its content TextView; here it
     * lives in a view tag rather than in a RecyclerView.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;

        ReplyViewHolder(View itemView) {
            super(itemView);
            this.contentView = (TextView) itemView.findViewById(2131299142);
        }
    }

    public interface OnReplyClickListener {
        void onReplyClick(AutoReplyRepListBean reply);
    }
}
