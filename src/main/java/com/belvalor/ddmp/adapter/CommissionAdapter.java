/*
 * Lists commission records, one row per entry, filling a MultiTextViewHolder from the
 * item_commission layout. Each row shows type, time, a signed amount, status and a row separator.
 * The optional ItemClickListener must be registered before rows are bound, because handlers are
 * attached only when it is non-null at bind time.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.Commission;

import java.util.ArrayList;

import unnamed.MultiTextViewHolder;

public class CommissionAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Commission> commissions;
    private ItemClickListener itemClickListener;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((MultiTextViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
    public void SetOnitemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
    public CommissionAdapter(Context context, ArrayList<Commission> commissions){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.commissions = commissions;
    }
    public MultiTextViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view  = inflater.inflate(R.layout.item_commission,parent,false);
        MultiTextViewHolder multiTextViewHolder = new MultiTextViewHolder(view);
        return multiTextViewHolder;
    }
    public void bindItemViewHolder(final MultiTextViewHolder holder, final int position){
        Commission commission = commissions.get(position);
        holder.firstText.setText(commission.getType_desc());
        holder.secondText.setText(commission.getAddtime());
        // Only the exact string "in" counts as income; any other money type, null included, gets a
        // minus sign. Example: money 12.5 of type "in" shows +12.5 in color_4ACF78.
        if("in".equals(commission.getMoney_type())){
            holder.thirdText.setText("+" + commission.getMoney());
            holder.thirdText.setTextColor(context.getResources().getColor(R.color.color_4ACF78));
        }else{
            holder.thirdText.setText("-" + commission.getMoney());
            holder.thirdText.setTextColor(context.getResources().getColor(R.color.color_F51919));
        }
        holder.fourthText.setText(commission.getStatus_desc());
        // The last row's separator is made INVISIBLE rather than removed, so the row keeps the
        // space it takes. Other rows reset it to VISIBLE because holders are recycled.
        if(position == commissions.size()-1){
            holder.fifthText.setVisibility(View.INVISIBLE);
        }else{
            holder.fifthText.setVisibility(View.VISIBLE);
        }
        // Status "0" and "-1" use color_F51919, and "1" uses color_4ACF78. Any other non-empty
        // value sets no color, so the text keeps whatever color the view already had.
        if(!"".equals(commission.getStatus())){
            switch (commission.getStatus()){
                case "0":
                    holder.fourthText.setTextColor(context.getResources().getColor(R.color.color_F51919));
                    break;
                case "1":
                    holder.fourthText.setTextColor(context.getResources().getColor(R.color.color_4ACF78));
                    break;
                case "-1":
                    holder.fourthText.setTextColor(context.getResources().getColor(R.color.color_F51919));
                    break;

            }
        }
        // The position is captured at bind time, so callbacks report the index the row had when
        // last bound.
        if(itemClickListener !=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView,position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(holder.itemView,position);
                    // Returning true consumes the long press.
                    return true;
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return commissions.size();
    }
    public interface ItemClickListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
