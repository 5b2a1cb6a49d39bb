/*
 * Shows a post's comments in a list where each BlogCommentDataBean is either a comment row or a
 * footer that toggles between showing all comments and collapsing them. getItemViewType maps each
 * bean's type string to a view type code. onCreateViewHolder inflates and auto-sizes the matching
 * layout, and onBindViewHolder dispatches to bindContent or bindFooter. The expanded flag set by
 * the host decides the footer's label, its arrow and which ViewAllListener callback a tap fires.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BlogCommentDataBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.EmojiManager2;
import unnamed.ListUtils;

public class MarketWorldReplyAdapter extends RecyclerView.Adapter {
    private ArrayList<BlogCommentDataBean> comments;
    private Context context;
    /**
     * Vertical gap between comment rows: 8dp converted to pixels using the display density, for
     * example 16 px at density 2.0.
     */
    private int itemSpacing;
    /**
     * Read only when the footer binds, so changing it alone does not refresh a footer already on
     * screen; the adapter itself never changes it.
     */
    private boolean expanded;
    private ViewAllListener viewAllListener;
    private ItemClickListener itemClickListener;

    public MarketWorldReplyAdapter(Context context, ArrayList<BlogCommentDataBean> comments) {
        this.context = context;
        this.comments = comments;
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, this.context.getResources().getDisplayMetrics());
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public interface ViewAllListener {
        void onViewAll();
        void onCollapse();
    }

    public void setOnViewAllCommentListener(ViewAllListener listener) {
        viewAllListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            // 11 is the code getItemViewType gives content rows and 21 the view-all footer; both
            // layouts pass through AutoLayoutHelper before the holder is built.
            case 11:
                view = LayoutInflater.from(context).inflate(
                        R.layout.item_market_world_reply_content, parent, false);
                AutoLayoutHelper.getInstance().autoSize(view);
                return new ContentViewHolder(view);
            case 21:
                view = LayoutInflater.from(context).inflate(
                        R.layout.item_market_world_reply_load, parent, false);
                AutoLayoutHelper.getInstance().autoSize(view);
                return new FooterViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContentViewHolder) {
            bindContent((ContentViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) holder);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        ContentViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.item_market_world_reply_tv);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView toggleLabel;
        ImageView arrowIcon;
        FooterViewHolder(View itemView) {
            super(itemView);
            arrowIcon = (ImageView) itemView.findViewById(R.id.item_market_world_reply_load_arrow_iv);
            toggleLabel = (TextView) itemView.findViewById(R.id.item_market_world_reply_load_tv);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.safeSize(comments);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the type strings content and view_all map to a layout code; any other string yields
        // -1.
        String type = comments.get(position).getType();
        int itemType = -1;
        switch (type) {
            case "content":
                itemType = 11;
                break;
            case "view_all":
                itemType = 21;
                break;
        }
        return itemType;
    }

    private void bindContent(ContentViewHolder holder, final int position) {
        BlogCommentDataBean bean = comments.get(position);
        EmojiManager2.setColorText(holder.content, bean);
        // The first row gets no top margin and every later row gets itemSpacing. Both branches set
        // the margin because a recycled view keeps the value from its previous position.
        if (position == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            params.topMargin = 0;
            holder.content.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.content.getLayoutParams();
            params.topMargin = itemSpacing;
            holder.content.setLayoutParams(params);
        }
        // A tap reports the position captured at bind time, and only when a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    private void bindFooter(FooterViewHolder holder) {
        // When expanded, the footer shows the collapse text and the arrow, and a tap calls
        // onCollapse. Otherwise it shows the view-all text with the arrow hidden, and a tap calls
        // onViewAll.
        if (expanded) {
            holder.toggleLabel.setText("收起评论");
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.toggleLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewAllListener != null) {
                        viewAllListener.onCollapse();
                    }
                }
            });
        } else {
            holder.toggleLabel.setText("查看全部评论");
            holder.arrowIcon.setVisibility(View.GONE);
            holder.toggleLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewAllListener != null) {
                        viewAllListener.onViewAll();
                    }
                }
            });
        }
    }
}
