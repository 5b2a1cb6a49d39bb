/*
 * Shows RechargeCardWater records in a RecyclerView, one row per record. onCreateViewHolder
 * inflates the row and the ViewHolder scales it and binds its views through ButterKnife.
 * onBindViewHolder copies the record's description, time, value and type text into those views and
 * hides the divider on the final row. The constructor keeps the caller's list by reference, so the
 * caller must notify the adapter after changing it.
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

public class PrepaidRecordsAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<RechargeCardWater> records;

    public PrepaidRecordsAdapter(Context context, ArrayList<RechargeCardWater> records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder is this adapter's ViewHolder, which the cast in onBindViewHolder depends
        // on.
        ViewHolder holder = new ViewHolder(inflater.inflate(2131493536, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position is always below records.size(), because getItemCount reports that size.
        RechargeCardWater record = records.get(position);

        ViewHolder h = (ViewHolder) holder;
        h.name_tv.setText(record.getRecord_desc());
        h.time_tv.setText(record.getTime());
        h.number_tv.setText(record.getValue());
        h.type_tv.setText(record.getType_desc());

        // the last record has no divider below it
        if (position == records.size() - 1) {
            h.line_tv.setVisibility(View.GONE);
        } else {
            // Rows are recycled, so the divider is shown again explicitly; a view that was once
            // the last row would otherwise keep it hidden.
            h.line_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView name_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.number_tv)
        TextView number_tv;
        @BindView(R.id.type_tv)
        TextView type_tv;
        @BindView(R.id.line_tv)
        TextView line_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Layout scaling runs once per holder at creation, not on every bind.
            AutoLayoutHelper.getInstance().adjustLayout(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
