/*
 * Shows Rate groups, each row holding a title and a nested vertical RecyclerView of that group's
 * RateList entries. Every bind creates a new list and a new RateChildAdapter for the row and
 * attaches them to the row's inner RecyclerView with a vertical LinearLayoutManager. The list is
 * then filled from rate.getRatelist(). The childAdapter and rateLists fields keep only the objects
 * made by the most recent bind.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.bean.Rate;
import com.belvalor.ddmp.bean.RateList;

import java.util.ArrayList;

import unnamed.NestedListViewHolder;

public class RateAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Rate> rates;
    private RateChildAdapter childAdapter;
    private ArrayList<RateList> rateLists = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NestedListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RateAdapter(Context context, ArrayList<Rate> cards) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.rates = cards;
    }

    public NestedListViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131493542, parent, false);
        NestedListViewHolder holder = new NestedListViewHolder(view);

        return holder;
    }

    public void bindHolder(final NestedListViewHolder holder, final int position) {
        Rate rate = rates.get(position);
        holder.titleView.setText(rate.getPt_name());
        // Visibility is set on every bind, so a recycled row always shows its inner list.
        holder.recyclerView.setVisibility(View.VISIBLE);
        // each row gets its own list so rows do not share their rates
        rateLists = new ArrayList<>();
        childAdapter = new RateChildAdapter(context, rateLists);
        holder.recyclerView.setAdapter(childAdapter);
        // A new layout manager is installed on every bind; the nested list runs top to bottom, not
        // reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        // addAll below throws if getRatelist returns null.
        ArrayList<RateList> ratelist = rate.getRatelist();
        // rateLists is the same list the child adapter holds, so copying the entries into it and
        // notifying is what makes them appear.
        rateLists.clear();
        rateLists.addAll(ratelist);
        childAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rates.size();
    }
}
