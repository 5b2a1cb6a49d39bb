/*
 * Lists RateList entries as two text fields each: the name as the title and the fee as the
 * subtitle, using the shared DualTextViewHolder. The RecyclerView callbacks delegate to
 * createHolder and bindHolder. The constructor keeps the caller's list by reference, so entries
 * added to it show after a notify call, as RateAdapter does.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.bean.RateList;

import java.util.ArrayList;

import unnamed.DualTextViewHolder;

public class RateChildAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<RateList> lists;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DualTextViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RateChildAdapter(Context context, ArrayList<RateList> cards) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.lists = cards;
    }

    public DualTextViewHolder createHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        View view = inflater.inflate(2131493541, parent, false);
        DualTextViewHolder holder = new DualTextViewHolder(view);

        return holder;
    }

    public void bindHolder(final DualTextViewHolder holder, final int position) {
        // position stays below lists.size(), because getItemCount reports that size.
        RateList list = lists.get(position);
        holder.titleView.setText(list.getCt_name());
        holder.subtitleView.setText(list.getPay_fee());
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }
}
