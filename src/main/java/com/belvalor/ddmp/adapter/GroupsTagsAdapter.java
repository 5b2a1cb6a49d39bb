/*
 * Shows a list of group tags, one TitleViewHolder row per GroupTagList, where a visible subtitle
 * view marks a selected tag. onCreateViewHolder delegates to createTagViewHolder, which inflates
 * and auto-sizes the row before wrapping it. onBindViewHolder delegates to bindTagViewHolder,
 * which sets the name, the selection marker and the click handler. The tags list is kept by
 * reference, and its size is the item count.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.GroupTagList;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.TitleViewHolder;

public class GroupsTagsAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;

    private OnTagClickListener listener;
    private ArrayList<GroupTagList> tags;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because createTagViewHolder is the only source of holders in this
        // adapter.
        TitleViewHolder tagViewHolder = (TitleViewHolder) holder;
        bindTagViewHolder(tagViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TitleViewHolder titleViewHolder = createTagViewHolder(parent, viewType);
        return titleViewHolder;
    }

    public void SetOnitemClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public GroupsTagsAdapter(Context context, ArrayList<GroupTagList> tags) {

        this.context = context;
        this.tags = tags;
        inflater = LayoutInflater.from(context);
    }

    public TitleViewHolder createTagViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_fragment_group_all_titles, parent, false);
        // Sizes are adjusted on the raw view before the holder wraps it.
        AutoLayoutHelper.getInstance().autoSize(view);
        TitleViewHolder titleViewHolder = new TitleViewHolder(view);

        return titleViewHolder;
    }

    public void bindTagViewHolder(final TitleViewHolder titleViewHolder, final int position) {

        GroupTagList groupTagList = tags.get(position);
        titleViewHolder.titleView.setText(groupTagList.getName());

        // Both branches set visibility so that a recycled row does not keep the marker of a tag
        // that was selected earlier.
        if (groupTagList.isSelected()) {
            titleViewHolder.subtitleView.setVisibility(View.VISIBLE);
        } else {
            titleViewHolder.subtitleView.setVisibility(View.GONE);
        }

        // The handler is attached only if a listener exists at bind time, so
        // SetOnitemClickListener should be called before rows are bound; rows bound earlier get no
        // handler until they are bound again.
        if (listener != null) {

            titleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTagClick(titleViewHolder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return tags.size();
    }

    public interface OnTagClickListener {
        void onTagClick(View view, int dataPosition);
    }
}
