/*
 * Lists withdrawal records as rows of four texts, order_sn, add time, amount and state
 * description, held in a shared MultiTextViewHolder. onCreateViewHolder and onBindViewHolder hand
 * off to createItemHolder and bindItem. Taps and long presses reach the listener with the row view
 * and its position.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.bean.WithdrawalRecode;

import java.util.ArrayList;

import unnamed.MultiTextViewHolder;

public class WithDrawRecoreAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<WithdrawalRecode> recordList;

    public WithDrawRecoreAdapter(Context context, ArrayList<WithdrawalRecode> recordList) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.recordList = recordList;
    }

    public MultiTextViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached to the parent, so RecyclerView can add it
        // itself.
        View view = inflater.inflate(2131492893, parent, false);
        return new MultiTextViewHolder(view);
    }

    public void bindItem(final MultiTextViewHolder holder, final int position) {
        WithdrawalRecode recode = recordList.get(position);

        holder.firstText.setText(recode.getOrder_sn());
        holder.secondText.setText(recode.getAddtime());
        holder.thirdText.setText(recode.getAmount());
        holder.fourthText.setText(recode.getState_desc());

        // fifthText is hidden only on the last record, e.g. with 2 records position 1 gets GONE
        // and position 0 gets VISIBLE. Setting both cases keeps reused rows correct.
        if (position == recordList.size() - 1) {
            holder.fifthText.setVisibility(View.GONE);
        } else {
            holder.fifthText.setVisibility(View.VISIBLE);
        }

        // With no listener at bind time no handlers are attached, so the listener must be set
        // before the list binds.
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
                    // Returning false lets the normal click also fire when a long press is
                    // released.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MultiTextViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    private WithDrawClickListener clickListener;

    public void SetOnitemClickListener(WithDrawClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface WithDrawClickListener {
        public void onItemClick(View view, int postion);

        public void onItemLongClick(View view, int postion);
    }
}
