/*
 * Lists pending WealthWait entries as rows of type name, add time and money, using a shared
 * ProductViewHolder. onCreateViewHolder and onBindViewHolder hand off to createItemHolder and
 * bindItem. Taps and long presses are forwarded with the row view and its position, but only if a
 * listener was set before the row was bound.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.bean.WealthWait;

import java.util.ArrayList;

import unnamed.ProductViewHolder;

public class WaitAccountAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<WealthWait> waitList;

    public WaitAccountAdapter(Context context, ArrayList<WealthWait> waitList) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.waitList = waitList;
    }

    public ProductViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131493654, parent, false);
        return new ProductViewHolder(view);
    }

    public void bindItem(final ProductViewHolder holder, final int position) {
        WealthWait wait = waitList.get(position);
        holder.titleView.setText(wait.getTypename());
        holder.subtitleView.setText(wait.getAddtime());
        holder.badgeView.setText(wait.getMoney());

        // priceView is hidden only on the last row, e.g. with 3 entries position 2 gets GONE while
        // positions 0 and 1 get VISIBLE. GONE also frees the view's space.
        if (position == waitList.size() - 1) {
            holder.priceView.setVisibility(View.GONE);
        } else {
            holder.priceView.setVisibility(View.VISIBLE);
        }

        // Handlers are attached only when a listener is set at bind time, so
        // SetOnitemClickListener must run before rows are bound for taps to be reported.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    clickListener.onItemLongClick(holder.itemView, position);
                    // Returning false leaves the long press unconsumed, so releasing it can still
                    // deliver the normal click as well.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return waitList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    private WaitItemClickListener clickListener;

    public void SetOnitemClickListener(WaitItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface WaitItemClickListener {
        public void onItemClick(View view, int postion);

        public void onItemLongClick(View view, int postion);
    }

}
