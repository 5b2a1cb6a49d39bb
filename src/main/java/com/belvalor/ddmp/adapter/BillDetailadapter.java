/*
 * Lists bill detail lines as label and value pairs in a single row layout, filling a
 * TextTripleHolder's title and subtitle from each item's left and right text.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BillDetailItem;

import java.util.ArrayList;

import unnamed.TextTripleHolder;

public class BillDetailadapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BillDetailItem> items;

    public BillDetailadapter(Context context, ArrayList<BillDetailItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders for this adapter.
        bindItem((TextTripleHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TextTripleHolder createHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is passed in.
        View view = inflater.inflate(R.layout.item_textpair, parent, false);
        return new TextTripleHolder(view);
    }

    public void bindItem(TextTripleHolder holder, int position) {
        BillDetailItem item = items.get(position);
        holder.titleText.setText(item.getLeft());
        holder.subtitleText.setText(item.getRight());
        // The last row's tag is made INVISIBLE, which keeps its space. With 5 items only position
        // 4 loses it, and every other row sets it visible again, so a recycled last row is
        // restored.
        if (position == items.size() - 1) {
            holder.tagText.setVisibility(View.INVISIBLE);

        } else {
            holder.tagText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
