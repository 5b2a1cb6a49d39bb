/*
 * Shows a post's comments in one RecyclerView, where each DynamicCommentDataBean's type string
 * chooses a comment row ("content") or a toggle footer ("view_all"). Comment rows get their text
 * from EmojiManager and report taps by position to OnItemClickListener; the footer reads the
 * expanded flag to offer either a collapse or a view-all action through ViewAllCommentListener.
 * The caller owns the list and the flag and must notify the adapter after changing either.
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
import com.belvalor.ddmp.bean.DynamicCommentDataBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.EmojiManager;
import unnamed.ListUtils;

public class PersonalDynamicReplyAdapter extends RecyclerView.Adapter {

    private final int contentTypeReply = 11;
    private final int contentTypeFooter = 21;

    private Context context;
    private ArrayList<DynamicCommentDataBean> comments;
    private int itemSpacing;
    private boolean expanded;
    private OnItemClickListener itemClickListener;
    private ViewAllCommentListener viewAllListener;

    public PersonalDynamicReplyAdapter(Context context, ArrayList<DynamicCommentDataBean> list) {
        this.context = context;
        this.comments = list;
        // 8dp converted to pixels once for the current screen, e.g. 16 px at density 2.0; the int
        // cast drops any fraction.
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                this.context.getResources().getDisplayMetrics());
    }

    /**
     * Only stores the flag; the footer shows it on its next bind, so callers notify the adapter
     * after changing it.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setOnViewAllCommentListener(ViewAllCommentListener viewAllListener) {
        this.viewAllListener = viewAllListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts pass through AutoLayoutHelper after inflation so their sizes are adjusted
        // before the holder caches its child views.
        if (contentTypeReply == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_item_dynamic_reply,
                    parent, false);
            AutoLayoutHelper.getInstance().adjustLayout(view);
            return new CommentViewHolder(view);
        } else if (contentTypeFooter == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_item_dynamic_reply_footer,
                    parent, false);
            AutoLayoutHelper.getInstance().adjustLayout(view);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            bindCommentHolder(((CommentViewHolder) holder), position);
        } else if (holder instanceof FooterViewHolder) {
            bindFooter(((FooterViewHolder) holder));
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.safeSize(comments);
    }

    @Override
    public int getItemViewType(int position) {
        // A string switch throws NullPointerException on a null type; unknown strings give -1.
        switch (comments.get(position).getType()) {
            case "content":
                return contentTypeReply;
            case "view_all":
                return contentTypeFooter;
        }
        return -1;
    }

    private void bindCommentHolder(CommentViewHolder commentViewHolder, final int position) {
        DynamicCommentDataBean commentDataBean = comments.get(position);
        // 评论详情
        EmojiManager.setCommentContent(commentViewHolder.contentText, commentDataBean);
        // The top margin is set on every bind, not only at creation, because a holder moved
        // between row 0 and a later row must switch between 0 and itemSpacing.
        if (position == 0) {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) commentViewHolder.contentText
                    .getLayoutParams();
            params1.topMargin = 0;
            commentViewHolder.contentText.setLayoutParams(params1);
        } else {
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) commentViewHolder.contentText
                    .getLayoutParams();
            params1.topMargin = itemSpacing;
            commentViewHolder.contentText.setLayoutParams(params1);
        }
        // The listener captures the position given at bind time and does nothing until
        // setOnItemClickListener has been called.
        commentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    private void bindFooter(FooterViewHolder footerViewHolder) {
        // Expanded shows the toggle image and wires the text to onCollapse; collapsed hides the
        // image and wires the text to onViewAll. Both branches set text, visibility and listener,
        // so a recycled footer keeps nothing from its last state.
        if (expanded) {
            footerViewHolder.toggleText.setText("收起评论");
            footerViewHolder.toggleContainer.setVisibility(View.VISIBLE);
            footerViewHolder.toggleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewAllListener != null) {
                        viewAllListener.onCollapse();
                    }
                }
            });
        } else {
            footerViewHolder.toggleText.setText("查看全部评论");
            footerViewHolder.toggleContainer.setVisibility(View.GONE);
            footerViewHolder.toggleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewAllListener != null) {
                        viewAllListener.onViewAll();
                    }
                }
            });
        }
    }

    /**
     * Holds the one text view a comment row fills, looked up once at creation.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;

        CommentViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.dynamic_reply_item_content);
        }

    }

    /**
     * The image is shown only while expanded; the text view carries the click in both states.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        ImageView toggleContainer;
        TextView toggleText;

        FooterViewHolder(View itemView) {
            super(itemView);
            toggleContainer = itemView.findViewById(R.id.dynamic_reply_footer_container);
            toggleText = itemView.findViewById(R.id.dynamic_reply_footer_text);
        }

    }

    /**
     * Implemented by whoever owns the expanded flag; the adapter only reports the tap and never
     * flips the flag itself.
     */
    public interface ViewAllCommentListener {

        void onViewAll();

        void onCollapse();

    }

    public interface OnItemClickListener {

        void onItemClick(int position);

    }

}
