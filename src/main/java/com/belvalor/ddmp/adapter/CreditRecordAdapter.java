/*
 * Lists recharge card records from item_credit_record, one row per list entry, showing
 * description, time, value and type. A separator is drawn under every row except the last.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.RechargeCardWater;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;

public class CreditRecordAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, so getItemCount and each bind read its current size and elements.
     */
    private ArrayList<RechargeCardWater> records;

    public CreditRecordAdapter(Context context,ArrayList<RechargeCardWater> records){
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_credit_record,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RechargeCardWater water = records.get(position);
        viewHolder.record_desc_tv.setText(water.getRecord_desc());
        viewHolder.time_tv.setText(water.getTime());
        viewHolder.value_tv.setText(water.getValue());
        viewHolder.type_desc_tv.setText(water.getType_desc());
        // GONE removes the last row's separator together with its space. Other rows set it VISIBLE
        // again, because a recycled holder may come from the last position.
        if(position == records.size()-1){
            viewHolder.line_tv.setVisibility(View.GONE);
        }else{
            viewHolder.line_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.record_desc_tv)
        TextView record_desc_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.value_tv)
        TextView value_tv;
        @BindView(R.id.type_desc_tv)
        TextView type_desc_tv;
        @BindView(R.id.line_tv)
        TextView line_tv;
        /**
         * autoLayout adjusts itemView before ButterKnife.bind fills the five fields through the
         * generated binding class.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            AutoLayoutHelper.getInstance().autoLayout(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
